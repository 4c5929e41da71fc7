/*
 * Shares the article on Facebook: a click passes the item's link and title to
 * FullEventActivity.shareViaFacebook.
 */
package com.renlelix.news;

import android.view.View;

class FacebookShareListener implements View.OnClickListener {

	private final NewsItem newsItem; 

	final ArticleSliderFragment parent;

	FacebookShareListener(ArticleSliderFragment parent, NewsItem newsItem) {
		this.parent = parent;
		this.newsItem = newsItem;

	}

	@Override
	public void onClick(View arg0) {
		FullEventActivity.shareViaFacebook(newsItem.getLink(),newsItem.getTitle());
	}

}
