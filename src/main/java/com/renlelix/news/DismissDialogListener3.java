package com.renlelix.news;

import android.content.DialogInterface;

/**
 * Dialog button whose only action is closing its dialog.
 */
class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    DismissDialogListener3(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
