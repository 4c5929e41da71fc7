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
        // only if getCategoryId() is non-empty.
        if(activity.facebookCheckBox.isChecked())
            activity.startFacebookLogin();
        else
        if(!activity.app.getCategory().getCategoryId().equals(""))
            activity.showFacebookSignOutDialog();
    }
}
