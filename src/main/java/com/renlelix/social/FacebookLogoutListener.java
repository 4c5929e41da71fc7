/*
 * Confirms Facebook sign-out. It closes the active SDK session, then blanks the account in three
 * places in turn: the app's social session, the on-screen checkbox, picture and label, and the
 * saved preferences. Last, it commits through the activity.
 */
package com.renlelix.social;

import android.content.DialogInterface;

import com.renlelix.news.R;
import com.facebook.Session;

class FacebookLogoutListener
    implements DialogInterface.OnClickListener
{
    final SocialSettingsActivity activity;

    FacebookLogoutListener(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Session session = Session.getActiveSession();
        // Only a session that is not already closed is closed, and its cached token is cleared
        // with it.
        if(!session.isClosed())
            session.closeAndClearTokenInformation();
        activity.accountsChanged = true;
        activity.app.getSocialSession().setFacebookId("");
        activity.app.getSocialSession().setFacebookName("");
        activity.app.getSocialSession().setFacebookImage("");
        activity.app.getSocialSession().setFacebookShowStatus(false);
        activity.facebookCheckBox.setChecked(false);
        // The picture is reset to the bundled share_fb drawable.
        activity.facebookImage.setImageResource(R.drawable.share_fb);
        activity.facebookName.setText("Connect");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_FACEBOOK_ID", "");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_FACEBOOK_NAME", "");
        activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_FACEBOOK_IMAGE", "");
        activity.prefsEditor.putBoolean("NEWSDRIFT_SOCIAL_FACEBOOK_SHOW_STATUS", false);
        // The preference edits above stay pending until commitSettings runs.
        activity.commitSettings();
    }
}
