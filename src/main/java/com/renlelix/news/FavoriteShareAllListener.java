/*
 * Generic share button handler that sends the current article's link and title to the static
 * shareViaChooser.
 */
package com.renlelix.news;

import android.view.View;

class FavoriteShareAllListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	FavoriteShareAllListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		// Link then title. The constructor's activity reference is not used here.
		FavoriteFullEventActivity.shareViaChooser(
				FavoriteFullEventActivity.article.getLink(),
				FavoriteFullEventActivity.article.getTitle());
	}
}
