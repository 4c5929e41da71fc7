/*
 * Email share button handler: reads the current article's link and title when clicked and passes
 * them to the activity's static shareViaEmail.
 */
package com.renlelix.news;

import android.view.View;

class FavoriteEmailShareListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	FavoriteEmailShareListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		// The shared values come from the static article, so it must be set.
		FavoriteFullEventActivity.shareViaEmail(
				FavoriteFullEventActivity.article.getLink(),
				FavoriteFullEventActivity.article.getTitle());
	}
}
