/*
 * Cancel handler for a SettingsActivity dialog: any button id closes the dialog, and dismiss also
 * runs whatever dismiss listener that dialog carries.
 */
package com.renlelix.news;

import android.content.DialogInterface;

/**
 * Dialog button whose only action is closing its dialog.
 */
class SettingsCancelClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    SettingsCancelClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
