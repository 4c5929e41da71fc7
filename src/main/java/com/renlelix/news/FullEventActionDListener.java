package com.renlelix.news;

import android.view.View;

class FullEventActionDListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	FullEventActionDListener(FavoriteFullEventActivity favoriteActivity) {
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
