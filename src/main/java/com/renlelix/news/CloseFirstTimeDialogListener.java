/*
 * Keeps the dialog to dismiss; onClick reads only the dialog, so a click closes it and does
 * nothing else.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

/**
 * View click handler that closes the dialog it was built with.
 */
class CloseFirstTimeDialogListener implements View.OnClickListener {

	private final AlertDialog dialog;
	final FullEventActivity activity;

	CloseFirstTimeDialogListener(FullEventActivity activity, AlertDialog dialog) {
		this.activity=activity;
		
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

	}

}
