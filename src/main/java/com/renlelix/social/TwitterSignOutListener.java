/*
 * Carries out a confirmed Twitter sign-out. It blanks the Twitter fields of the app's social
 * session and resets the row's check box, picture and label to the unconnected look. It also drops
 * the access token from the shared Twitter client and stages blank Twitter preferences that
 * commitSettings then writes.
 */
package com.renlelix.social;

import android.content.DialogInterface;

import com.renlelix.news.R;
import com.renlelix.twitter.AppConstants;
import com.renlelix.twitter.TwitterProvider;

import twitter4j.Twitter;

class TwitterSignOutListener implements DialogInterface.OnClickListener {
    
	final SocialSettingsActivity activity;
	
	TwitterSignOutListener(SocialSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.app.getSocialSession().setTwitterId("");
        activity.app.getSocialSession().setTwitterName("");
        activity.app.getSocialSession().setTwitterImage("");
        activity.app.getSocialSession().setTwitterLoggedIn(false);
        activity.app.getSocialSession().setTwitterShowStatus(false);
        // Flags the change for the activity, as onConnected does for Google+.
        activity.accountsChanged = true;
        activity.twitterCheckBox.setChecked(false);
        activity.twitterImage.setImageResource(R.drawable.share_twitter);
        activity.twitterName.setText("Connect");
        Twitter twitter = TwitterProvider.getInstance().getTwitter();
        // The token is cleared before shutdown so the shared TwitterProvider instance no longer
        // holds this user's credentials.
        twitter.setOAuthAccessToken(null);
        twitter.shutdown();
        // These puts are only staged in prefsEditor; nothing reaches storage until the
        // commitSettings call at the end.
        activity.prefsEditor.putBoolean(AppConstants.TWITTER_PREF_LOGGED_IN, false);
        activity.prefsEditor.putString(AppConstants.TWITTER_PREF_TOKEN, "");
        activity.prefsEditor.putString(AppConstants.TWITTER_PREF_SECRET, "");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_TWITTER_ID", "");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_TWITTER_NAME", "");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_TWITTER_IMAGE", "");
        activity.prefsEditor.putBoolean("NEWSDRIFT_SOCIAL_TWITTER_SHOW_STATUS", false);
        activity.commitSettings();
    }
}
