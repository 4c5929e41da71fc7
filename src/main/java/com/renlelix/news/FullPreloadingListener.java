/*
 * Handler for the button that declines minimized preloading: it closes the dialog, then turns off
 * the static MainActivity.minimizePreloading flag and has the activity save it.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class FullPreloadingListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final MainActivity mainActivity;

    FullPreloadingListener(MainActivity mainActivity,AlertDialog dialog) {
        this.mainActivity=mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag is cleared before saveMinimizePreference runs, so that call sees the declined
        // value.
        MainActivity.minimizePreloading = false;
        mainActivity.saveMinimizePreference();
    }
}
