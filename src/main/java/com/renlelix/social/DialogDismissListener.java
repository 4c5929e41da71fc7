/*
 * Click handler that dismisses the AlertDialog it was built with. showLikesDialog attaches it to
 * the dialog's outer view, so a tap there closes the list.
 */
package com.renlelix.social;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final TweetAdapter adapter;

    DialogDismissListener(final TweetAdapter adapter, final AlertDialog diag) {
        this.adapter = adapter;
        this.dialog = diag;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
