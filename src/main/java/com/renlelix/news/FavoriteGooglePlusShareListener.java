/*
 * Google+ share button handler; hands the current article to the activity's static
 * shareViaGooglePlus, and a null article throws NullPointerException.
 */
package com.renlelix.news;

import android.view.View;

class FavoriteGooglePlusShareListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	FavoriteGooglePlusShareListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		// Reads link and title from the static article at click time, not at construction.
		FavoriteFullEventActivity.shareViaGooglePlus(
				FavoriteFullEventActivity.article.getLink(),
				FavoriteFullEventActivity.article.getTitle());
	}
}
