/*
 * Shares the article on Twitter: a click passes the item's link and title to
 * FullEventActivity.shareViaTwitter.
 */
package com.renlelix.news;

import android.view.View;

class TwitterShareListener implements View.OnClickListener {

	 
	private final NewsItem newsItem; 
	
	final ArticleSliderFragment parent;
	TwitterShareListener(ArticleSliderFragment parent, NewsItem newsItem) {
		this.parent = parent;
		this.newsItem = newsItem;
	}
	@Override
	public void onClick(View arg0) {
		FullEventActivity.shareViaTwitter(newsItem.getLink(),newsItem.getTitle());
	}

}
