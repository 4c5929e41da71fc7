/*
 * Handles the cancel button of the Facebook sign-out dialog. It closes the dialog and checks the
 * Facebook box again, so the box matches the account that stays signed in.
 */
package com.renlelix.social;

import android.app.AlertDialog;
import android.content.DialogInterface;

class FacebookCancelListener
    implements DialogInterface.OnClickListener
{
    final SocialSettingsActivity activity;
    private final AlertDialog dialog;

    FacebookCancelListener(SocialSettingsActivity socialsettingsactivity, AlertDialog alertdialog)
    {
        activity = socialsettingsactivity;
        dialog = alertdialog;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialog.dismiss();
        activity.facebookCheckBox.setChecked(true);
    }
}
