/*
 * Negative button of the remove-feed confirmation dialog; it closes the dialog and removes
 * nothing.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelRemoveCategoryListener implements DialogInterface.OnClickListener {

	/**
	 * The dialog this button belongs to, passed in by RemoveCategoryClickListener after creating
	 * it.
	 */
	private final AlertDialog dialog;
	final RemoveCategoryClickListener listener;

	CancelRemoveCategoryListener(RemoveCategoryClickListener listener,
			AlertDialog dialog) {
		this.listener=listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
	}
}
