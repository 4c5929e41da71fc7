/*
 * Applies headline layout choice 3. It dismisses the dialog, and unless R.layout.headline_layout_3
 * is already current it stores 3 through MainActivity and NewsUtils and restarts the activity so
 * the layout takes effect.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class HeadlineLayoutThreeListener  implements View.OnClickListener {
    private final AlertDialog dialog;
    final MainActivity mainActivity;

    HeadlineLayoutThreeListener(MainActivity mainActivity, AlertDialog dialog) {
        this.mainActivity=mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (MainActivity.headlineLayout != R.layout.headline_layout_3) {
            mainActivity.saveHeadlineLayout(3);
            NewsUtils.setHeadlineLayout(3);
            mainActivity.restartActivity();
        }
    }
}
