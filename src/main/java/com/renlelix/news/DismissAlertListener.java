/*
 * View click handler that closes the AlertDialog given at construction, without looking at the
 * tapped view.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class DismissAlertListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final MainActivity mainActivity;
    DismissAlertListener(MainActivity mainActivity,AlertDialog dialog) {
        this.mainActivity=mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
