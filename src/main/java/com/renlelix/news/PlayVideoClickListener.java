/*
 * Starts YoutubePlayerViewActivity for FavoriteFullEventActivity's static article. It builds a
 * VideoItem from the article's trimmed rssSource, title, image URL and date and stores it in the
 * player's static currentVideo before launching from the held activity.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.video.VideoItem;
import com.renlelix.news.video.YoutubePlayerViewActivity;

class PlayVideoClickListener implements View.OnClickListener {
	final FavoriteFullEventActivity activity;

	PlayVideoClickListener(FavoriteFullEventActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(View v) {
		YoutubePlayerViewActivity.currentVideo = new VideoItem(
				FavoriteFullEventActivity.article.getRssSource().trim(),
				FavoriteFullEventActivity.article.getTitle(),
				FavoriteFullEventActivity.article.getImageUrl(),
				FavoriteFullEventActivity.article.getDate());

		// False on this path, unlike PlayFragmentVideoClickListener, which sets it to true.
		YoutubePlayerViewActivity.exitRequested = false;
		Intent intent = new Intent(activity, YoutubePlayerViewActivity.class);
		activity.startActivity(intent);
	}
}
