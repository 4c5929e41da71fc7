/*
 * Positive button of a SettingsActivity dialog that acts on the activity's current categoryId; the
 * button id is ignored.
 */
package com.renlelix.news;

import android.content.DialogInterface;

/**
 * "Enable" on the new-category dialog: turns the category on and reopens settings, which then
 * return to Loading.
 */
class SettingsPositiveClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    SettingsPositiveClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The status is saved first, so the restarted settings already read the category as on.
        settingsActivity.updateCategoryStatus(settingsActivity.categoryId, 1);
        settingsActivity.restartSettings(true);
    }
}
