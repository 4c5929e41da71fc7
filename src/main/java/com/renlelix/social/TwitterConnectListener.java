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
        // Login starts only while getSectionId() is empty; otherwise the click does nothing.
        if(activity.app.getCategory().getSectionId().equals(""))
            activity.startTwitterLogin();
    }
}
