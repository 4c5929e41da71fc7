package com.renlelix.news;

import android.content.DialogInterface;

/**
 * Negative dialog button that calls openPlayStore; dismissal is left to the dialog's default
 * handling.
 */
class DialogNegativeListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    DialogNegativeListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        mainActivity.openPlayStore();
    }
}
