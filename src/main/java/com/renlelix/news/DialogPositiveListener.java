package com.renlelix.news;

import android.content.DialogInterface;

/**
 * Positive dialog button that calls shareApp; dismissal is left to the dialog's default handling.
 */
class DialogPositiveListener implements DialogInterface.OnClickListener  {
    final MainActivity mainActivity;
    DialogPositiveListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        mainActivity.shareApp();
    }
}
