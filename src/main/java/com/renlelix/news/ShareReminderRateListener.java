/*
 * Rate button for the MainActivity share reminder; the button id is ignored and all the work is in
 * openPlayStore.
 */
package com.renlelix.news;

import android.content.DialogInterface;

/**
 * "Rate Us" button that calls openPlayStore; dismissal is left to the dialog's default
 * handling.
 */
class ShareReminderRateListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    ShareReminderRateListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Runs on the main thread, where dialog click callbacks are delivered.
        mainActivity.openPlayStore();
    }
}
