/*
 * Opens ArticleImagesActivity for the favourite article on screen. A click copies the image URL,
 * description HTML and title of FavoriteFullEventActivity's static article into static fields of
 * ArticleImagesActivity, then starts that activity from the held activity; the intent itself
 * carries no extras.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class ArticleImagesClickListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	ArticleImagesClickListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		ArticleImagesActivity.imageUrl = FavoriteFullEventActivity.article
				.getImageUrl();
		ArticleImagesActivity.articleHtml = FavoriteFullEventActivity.article
				.getDescription();
		ArticleImagesActivity.articleTitle = FavoriteFullEventActivity.article
				.getTitle();

		Intent intent = new Intent(FavoriteFullEventActivity.context,
				ArticleImagesActivity.class);

		activity.startActivity(intent);
	}
}
