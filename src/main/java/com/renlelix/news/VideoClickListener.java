/*
 * Play button handler. It builds a VideoItem from the selected item's trimmed rssSource, title,
 * image URL and date, and hands it to YoutubePlayerViewActivity through static fields. It then
 * sets that activity's exitRequested flag and starts it. The button is shown only for a non-empty
 * rssSource, so the trim has a string to work on.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.video.VideoItem;
import com.renlelix.news.video.YoutubePlayerViewActivity;

class VideoClickListener implements View.OnClickListener {

	final RecentEventsFragment fragment;

	VideoClickListener(RecentEventsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		YoutubePlayerViewActivity.currentVideo = new VideoItem(
				fragment.selectedEvent.getRssSource().trim(), fragment.selectedEvent.getTitle(),
				fragment.selectedEvent.getImageUrl(), fragment.selectedEvent.getDate());

		YoutubePlayerViewActivity.exitRequested = true;

		Intent intent = new Intent(fragment.getActivity(),
				YoutubePlayerViewActivity.class);

		fragment.startActivity(intent);
	}
}
