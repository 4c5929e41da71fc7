/*
 * Twitter share button handler; it reads the static article each time it is clicked, so it follows
 * whichever article was set last.
 */
package com.renlelix.news;

import android.view.View;

class FavoriteTwitterShareListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	FavoriteTwitterShareListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		// Same argument order as the other share listeners: link first, then title.
		FavoriteFullEventActivity.shareViaTwitter(
				FavoriteFullEventActivity.article.getLink(),
				FavoriteFullEventActivity.article.getTitle());
	}
}
