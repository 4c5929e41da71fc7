/*
 * Handles the Cancel button of the saved-article removal dialog by dismissing it, leaving the
 * saved article as it was.
 */
package com.renlelix.news;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	
	final FavoriteDeleteListener parent;
	
	CancelDialogListener(FavoriteDeleteListener parent)
	{
		this.parent = parent;
	}	 
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
