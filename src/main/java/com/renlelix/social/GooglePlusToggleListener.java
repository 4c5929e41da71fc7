package com.renlelix.social;

import android.view.View;

class GooglePlusToggleListener implements android.view.View.OnClickListener
{
    final SocialSettingsActivity activity;

    GooglePlusToggleListener(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onClick(View view)
    {
        // Checked after the click means connect; unchecked shows the sign-out dialog only when
        // a Google+ id is stored.
        if(activity.googlePlusCheckBox.isChecked())
            activity.connectGooglePlus();
        else
        if(!activity.app.getSocialSession().getGooglePlusId().equals(""))
            activity.showGooglePlusSignOutDialog();
    }
}
