/*
 * Closes a choice dialog and, unless the headline layout in use is headline_layout_1, switches the
 * app to headline layout 4 and restarts the activity so that it is rebuilt with that layout.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class LayoutFourClickListener implements View.OnClickListener {
    final SectionHeadlinesActivity activity;
    private final AlertDialog dialog;

    LayoutFourClickListener(SectionHeadlinesActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The dialog is always dismissed; switching to layout 4, storing it and refreshing
        // headlines happen only when the current layout is not headline_layout_1.
        if (MainActivity.headlineLayout != R.layout.headline_layout_1) {
            // The saved preference and NewsUtils both hold 4 before restartActivity runs last.
            activity.saveHeadlineLayout(4);
            NewsUtils.setHeadlineLayout(4);
            activity.restartActivity();
        }
    }
}
