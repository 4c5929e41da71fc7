/*
 * Dialog button handler that dismisses the alert passed at construction rather than the dialog
 * interface it receives; the activity is only stored.
 */
package com.renlelix.social;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener {

	private final AlertDialog dialog;
	final FacebookCommentsActivity owner;

	DismissAlertListener(FacebookCommentsActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		dialog.dismiss();
	}
	
}
