/*
 * Confirms Google+ sign-out. It resets the Google+ client if it is connected, then blanks the
 * account in the app's social session, on screen and in preferences, and commits through the
 * activity.
 */
package com.renlelix.social;

import android.content.DialogInterface;

class GooglePlusLogoutListener implements DialogInterface.OnClickListener
{
    final SocialSettingsActivity activity;

    GooglePlusLogoutListener(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The client is touched only while connected, since clearDefaultAccount needs a connected
        // client. The client is then disconnected and connected again.
        if(activity.plusClient.isConnected())
        {
            activity.plusClient.clearDefaultAccount();
            activity.plusClient.disconnect();
            activity.plusClient.connect();
        }
        activity.accountsChanged = true;
        activity.app.getSocialSession().setGooglePlusId("");
        activity.app.getSocialSession().setGooglePlusName("");
        activity.app.getSocialSession().setGooglePlusImage("");
        activity.app.getSocialSession().setGooglePlusShowStatus(false);
        activity.googlePlusCheckBox.setChecked(false);
        // Unlike the Facebook sign-out, the picture is cleared to nothing rather than set to a
        // placeholder drawable.
        activity.googlePlusImage.setImageDrawable(null);
        activity.googlePlusName.setText("Connect");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_GOOGLEPLUS_ID", "");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_GOOGLEPLUS_NAME", "");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_GOOGLEPLUS_IMAGE", "");
        activity.prefsEditor.putBoolean("NEWSDRIFT_SOCIAL_GOOGLEPLUS_SHOW_STATUS", false);
        activity.commitSettings();
    }
}
