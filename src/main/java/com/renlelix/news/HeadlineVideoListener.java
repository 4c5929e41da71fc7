/*
 * Opens the video player for the headline fragment's currently selected event. The trimmed RSS
 * source, title, image URL and date become the player's static current video. exitRequested is set
 * to true here, while PlayVideoListener sets it to false, and then the player starts.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.video.VideoItem;
import com.renlelix.news.video.YoutubePlayerViewActivity;

class HeadlineVideoListener implements View.OnClickListener {

	final HeadlinesFragment parent;
	

	HeadlineVideoListener(HeadlinesFragment parent)
	{
		this.parent = parent;
	}
		
	@Override
	public void onClick(View arg0) {
		
		YoutubePlayerViewActivity.currentVideo = new VideoItem(parent.selectedEvent.getRssSource().trim(), parent.selectedEvent.getTitle(), parent.selectedEvent.getImageUrl(), parent.selectedEvent.getDate());
		YoutubePlayerViewActivity.exitRequested  = true;
		Intent finalIntent = new Intent(parent.getActivity(), YoutubePlayerViewActivity.class);
		parent.startActivity(finalIntent);
		
	
	
	
	
	}
}
