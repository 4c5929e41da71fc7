/*
 * Closes the MainActivity share-reminder dialog whatever button id arrives; dismiss also fires the
 * dialog's own dismiss listener, if it has one.
 */
package com.renlelix.news;

import android.content.DialogInterface;

/**
 * Dialog button whose only action is closing its dialog.
 */
class ShareReminderDismissListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    ShareReminderDismissListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
