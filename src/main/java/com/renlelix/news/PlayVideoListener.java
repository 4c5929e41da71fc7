/*
 * Plays the article's video. The trimmed RSS source, title, image URL and date become
 * YoutubePlayerViewActivity's static current video, exitRequested is cleared, and the fragment
 * starts the player. The icon is shown only when the RSS source is non-empty.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.video.VideoItem;
import com.renlelix.news.video.YoutubePlayerViewActivity;

class PlayVideoListener implements View.OnClickListener {

	 
	private final NewsItem newsItem; 
	final ArticleSliderFragment parent;

	PlayVideoListener(ArticleSliderFragment parent, NewsItem newsItem)
	{
		this.parent = parent;
		this.newsItem = newsItem;
	}	 
	
	@Override
	public void onClick(View arg0) {
		
		YoutubePlayerViewActivity.currentVideo = new VideoItem(newsItem.getRssSource().trim(), newsItem.getTitle(), newsItem.getImageUrl(), newsItem.getDate());
		YoutubePlayerViewActivity.exitRequested  = false;
		Intent finalIntent = new Intent(parent.getActivity(), YoutubePlayerViewActivity.class);
		parent.startActivity(finalIntent);
		
	
	}

}
