/*
 * Handles acceptance in the minimize-preloading dialog: it closes the dialog, turns on
 * MainActivity's static minimizePreloading flag and has the activity save that preference.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class MinimizePreloadingListener implements View.OnClickListener {
    private final AlertDialog dialog;
    /**
     * Held only to reach saveMinimizePreference; the flag itself is static.
     */
    final MainActivity mainActivity;

    MinimizePreloadingListener(MainActivity mainActivity, AlertDialog dialog) {
        this.mainActivity=mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag is set before saveMinimizePreference runs, so that call sees the accepted
        // value.
        MainActivity.minimizePreloading = true;
        mainActivity.saveMinimizePreference();
    }
}
