/*
 * Facebook share button handler; calls only the static share method, so it does not depend on the
 * activity instance it keeps.
 */
package com.renlelix.news;

import android.view.View;

class FavoriteFacebookShareListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	FavoriteFacebookShareListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		// Passes the link and then the title. A null static article throws NullPointerException
		// here.
		FavoriteFullEventActivity.shareViaFacebook(
				FavoriteFullEventActivity.article.getLink(),
				FavoriteFullEventActivity.article.getTitle());
	}
}
