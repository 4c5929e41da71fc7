package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

/**
 * View click handler that closes the dialog it was built with.
 */
class DismissDialogListener2 implements View.OnClickListener {

	private final AlertDialog dialog;
	final FullEventActivity activity;

	DismissDialogListener2(FullEventActivity activity, AlertDialog dialog) {
		this.activity=activity;
		
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

	}

}
