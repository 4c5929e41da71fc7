/*
 * Opens the general share chooser: a click passes the article's link and title to
 * FullEventActivity.shareViaChooser.
 */
package com.renlelix.news;

import android.view.View;

class ShareAllListener implements View.OnClickListener {

	 
	private final NewsItem newsItem; 
	final ArticleSliderFragment parent; 
	ShareAllListener(ArticleSliderFragment parent, NewsItem newsItem) {
		this.parent = parent;
		this.newsItem = newsItem; 
	}
	@Override
	public void onClick(View arg0) {

		FullEventActivity.shareViaChooser(newsItem.getLink(),newsItem.getTitle());

	}

}
