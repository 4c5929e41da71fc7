/*
 * Plays the selected event as a video: its trimmed rssSource, title, image URL and date become a
 * VideoItem in the player's static currentVideo, and exitRequested is set to true before the
 * launch.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.video.VideoItem;
import com.renlelix.news.video.YoutubePlayerViewActivity;

class PlayFragmentVideoClickListener implements View.OnClickListener {
	final EventListFragment fragment;

	PlayFragmentVideoClickListener(EventListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		// showEvent shows the play button only for a non-empty rssSource, so the trim here does
		// not meet a null from that button.
		YoutubePlayerViewActivity.currentVideo = new VideoItem(
				fragment.selectedEvent.getRssSource().trim(), fragment.selectedEvent.getTitle(),
				fragment.selectedEvent.getImageUrl(), fragment.selectedEvent.getDate());

		YoutubePlayerViewActivity.exitRequested = true;
		Intent intent = new Intent(fragment.getActivity(),
				YoutubePlayerViewActivity.class);
		fragment.startActivity(intent);
	}
}
