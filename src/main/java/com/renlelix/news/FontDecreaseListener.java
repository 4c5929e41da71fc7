/*
 * Favorite-article counterpart of the font listener: instead of refreshing a pager, it restarts
 * the whole activity so every view picks up the smaller scale.
 */
package com.renlelix.news;

import android.view.View;

class FontDecreaseListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	FontDecreaseListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		// The scale is changed on the application first, and then the activity is rebuilt with it.
		activity.app.decreaseTextScale();
		activity.recreate();
	}
}
