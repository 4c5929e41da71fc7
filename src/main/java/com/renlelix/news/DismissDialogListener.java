/*
 * Dialog button handler whose click just dismisses the dialog; the DeleteFavoriteClickListener
 * passed in is kept in parent.
 */
package com.renlelix.news;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final DeleteFavoriteClickListener parent;

	DismissDialogListener(DeleteFavoriteClickListener activity) {
		parent = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
