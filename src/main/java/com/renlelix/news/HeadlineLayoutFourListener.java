/*
 * Applies headline layout choice 4. It dismisses the dialog, and when MainActivity.headlineLayout
 * differs from R.layout.headline_layout_1 it saves 4, sets it in NewsUtils and restarts
 * MainActivity to rebuild the headlines.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class HeadlineLayoutFourListener implements View.OnClickListener {
    final MainActivity mainActivity;
    private final AlertDialog dialog;
    HeadlineLayoutFourListener(MainActivity mainActivity,AlertDialog dialog) {
        this.mainActivity=mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (MainActivity.headlineLayout != R.layout.headline_layout_1) {
            mainActivity.saveHeadlineLayout(4);
            NewsUtils.setHeadlineLayout(4);
            mainActivity.restartActivity();
        }
    }
}
