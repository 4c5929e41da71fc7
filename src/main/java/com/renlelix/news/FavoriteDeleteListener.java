/*
 * Asks for confirmation before removing a saved article. Each click builds an alert dialog whose
 * Remove button hands the item and its saved panel to ConfirmRemoveListener, and whose Cancel
 * button only dismisses the dialog.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

class FavoriteDeleteListener implements View.OnClickListener {

	 
	private final NewsItem newsItem; 
	final ArticleSliderFragment parent;
	private final RelativeLayout favoriteLayout;
	
	FavoriteDeleteListener(ArticleSliderFragment parent, NewsItem newsItem, RelativeLayout favoriteLayout)
	{
		this.parent = parent;
		this.newsItem = newsItem;
		this.favoriteLayout = favoriteLayout;
	}	 
	
	@Override
	public void onClick(View arg0) {
		
		// The dialog is built on the application context held by FullEventActivity, not on the
		// fragment's activity.
		AlertDialog alertDialog = new AlertDialog.Builder(FullEventActivity.appContext).create();
		alertDialog.setTitle("Please confirm");
		alertDialog.setMessage("Are you sure you want to remove this news article from saved articles?");
	
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Remove",new ConfirmRemoveListener(this, newsItem, favoriteLayout)); 
	
		// Setting Negative "Cancel" Button
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelDialogListener(this)); 
	
		// Show Alert Message
		alertDialog.show();
		

	}

}
