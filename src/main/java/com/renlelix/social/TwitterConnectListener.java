package com.renlelix.social;

import android.view.View;

class TwitterConnectListener implements android.view.View.OnClickListener
{
    final SocialSettingsActivity activity;

    TwitterConnectListener(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onClick(View view)
    {
        // Login starts only while no Twitter id is stored; otherwise the click does nothing.
        if(activity.app.getSocialSession().getTwitterId().equals(""))
            activity.startTwitterLogin();
    }
}
