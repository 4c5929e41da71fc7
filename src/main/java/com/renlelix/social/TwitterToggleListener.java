package com.renlelix.social;

import android.view.View;

class TwitterToggleListener implements android.view.View.OnClickListener
{
    final SocialSettingsActivity activity;

    TwitterToggleListener(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onClick(View view)
    {
        // Checked after the click means sign in; unchecked shows the sign-out dialog only when
        // a Twitter id is stored.
        if(activity.twitterCheckBox.isChecked())
            activity.startTwitterLogin();
        else
        if(!activity.app.getSocialSession().getTwitterId().equals(""))
            activity.showTwitterSignOutDialog();
    }
}
