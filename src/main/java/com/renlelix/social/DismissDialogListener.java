/*
 * View click handler that dismisses the alert dialog given at construction, so an ordinary view
 * inside it can close it.
 */
package com.renlelix.social;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final FacebookCommentsActivity owner;
	private final AlertDialog dialog;

	DismissDialogListener(FacebookCommentsActivity owner, AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
