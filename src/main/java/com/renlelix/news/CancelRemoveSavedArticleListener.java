/*
 * Negative button of the remove-saved-article dialog; it dismisses the dialog handed to the
 * callback and leaves the article saved.
 */
package com.renlelix.news;

import android.content.DialogInterface;

class CancelRemoveSavedArticleListener implements DialogInterface.OnClickListener {
	
	final RemoveSavedArticleClickListener listener;

	CancelRemoveSavedArticleListener(RemoveSavedArticleClickListener listener
			) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
