package com.renlelix.social;

import android.view.View;

class GooglePlusConnectListener implements android.view.View.OnClickListener
{
    final SocialSettingsActivity activity;

    GooglePlusConnectListener(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onClick(View view)
    {
        // Connects only while no Google+ id is stored; any stored value makes the click do
        // nothing.
        if(activity.app.getSocialSession().getGooglePlusId().equals(""))
            activity.connectGooglePlus();
    }
}
