package com.renlelix.social;

import android.view.View;

class FacebookToggleListener implements android.view.View.OnClickListener
{
    final SocialSettingsActivity activity;

    FacebookToggleListener(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onClick(View view)
    {
        // The box is read after the click has toggled it. Checked means sign in; unchecked asks
        // only if a Facebook id is stored.
        if(activity.facebookCheckBox.isChecked())
            activity.startFacebookLogin();
        else
        if(!activity.app.getSocialSession().getFacebookId().equals(""))
            activity.showFacebookSignOutDialog();
    }
}
