/*
 * Starts the Facebook login when the Facebook row is tapped, but only while the app session's
 * Facebook id is empty; a connected account ignores the tap.
 */
package com.renlelix.social;

import android.view.View;

class FacebookLayoutClickListener implements View.OnClickListener {
    
	final SocialSettingsActivity activity;
	
	FacebookLayoutClickListener(SocialSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        if (activity.app.getSocialSession().getFacebookId().equals("")) {
            activity.startFacebookLogin();
        }

        
    }
}
