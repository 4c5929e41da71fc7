/*
 * Applies headline layout choice 2. It dismisses the dialog, and unless R.layout.headline_layout_2
 * is already current it stores 2 through MainActivity and NewsUtils and restarts the activity so
 * the layout takes effect.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class HeadlineLayoutTwoListener implements View.OnClickListener {
    final MainActivity mainActivity;
    private final AlertDialog dialog;

    HeadlineLayoutTwoListener(MainActivity mainActivity,AlertDialog dialog) {
        this.mainActivity=mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (MainActivity.headlineLayout != R.layout.headline_layout_2) {
            mainActivity.saveHeadlineLayout(2);
            NewsUtils.setHeadlineLayout(2);
            mainActivity.restartActivity();
        }
    }
}
