/*
 * Serves as the Cancel button of the Twitter sign-out dialog: it dismisses the dialog it was built
 * with and ticks twitterCheckBox again, since the account stays connected.
 */
package com.renlelix.social;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    
	private final AlertDialog dialog;
	final SocialSettingsActivity activity;
	
	CancelDialogListener(SocialSettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
        activity.twitterCheckBox.setChecked(true);
    }
}
