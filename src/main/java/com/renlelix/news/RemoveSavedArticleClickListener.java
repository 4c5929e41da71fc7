/*
 * Asks for confirmation before removing a saved article from the article screen. The dialog is
 * built on FullEventActivity.appContext. Remove passes the article and its row layout to
 * ConfirmRemoveSavedArticleListener, which deletes the article and hides the row, and Cancel only
 * dismisses the dialog.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

class RemoveSavedArticleClickListener implements View.OnClickListener {
	final FullEventActivity activity;
	
	private final NewsItem article;
	/**
	 * The row that is hidden once the saved article is removed.
	 */
	private final RelativeLayout layout;	

	RemoveSavedArticleClickListener(FullEventActivity activity,NewsItem article,RelativeLayout layout) {
		this.activity = activity;
		
		this.article=article;
		this.layout=layout;
	}	

	@Override
	public void onClick(View view) {

		AlertDialog alertDialog = new AlertDialog.Builder(
				FullEventActivity.appContext).create();

		// Setting Dialog Title
		alertDialog.setTitle("Please confirm");

		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to remove this news article from saved articles?");

		// Setting Positive Button Actions
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Remove",
				new ConfirmRemoveSavedArticleListener(this, article,layout));

		// Setting Negative "Cancel" Button
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new CancelRemoveSavedArticleListener(this));

		// Displaying Alert Message
		alertDialog.show();

	}
}
