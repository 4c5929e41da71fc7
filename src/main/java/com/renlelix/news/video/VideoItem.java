/*
 * Immutable: the constructor fixes all four values and stores them as given, with no checking or
 * parsing.
 */
package com.renlelix.news.video;

/**
 * The video handed to YoutubePlayerViewActivity: a YouTube id (or a full URL), its title, image
 * and date.
 */
public class VideoItem {
	private final String videoId;
	private final String title;
	private final String imageUrl;
	private final String date;

	public VideoItem(String videoId, String title, String imageUrl, String date) {
		this.videoId = videoId;
		this.title = title;
		this.imageUrl = imageUrl;
		this.date = date;
	}

	public String getVideoId() {
		// Never trimmed, so a leading space stops the "http" prefix test in
		// YoutubePlayerViewActivity from matching.
		return videoId;
	}
}
