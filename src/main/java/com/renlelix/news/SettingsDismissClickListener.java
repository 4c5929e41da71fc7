/*
 * Handler for a SettingsActivity dialog that closes the dialog on any button; the id is ignored,
 * so one instance can back several buttons.
 */
package com.renlelix.news;

import android.content.DialogInterface;

/**
 * Dialog button whose only action is closing its dialog.
 */
class SettingsDismissClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    SettingsDismissClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
