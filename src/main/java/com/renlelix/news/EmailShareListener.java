/*
 * Shares the article by email: a click passes the item's link and title to
 * FullEventActivity.shareViaEmail.
 */
package com.renlelix.news;

import android.view.View;

class EmailShareListener implements View.OnClickListener {

	 
	private final NewsItem newsItem; 
	
	final ArticleSliderFragment parent;
	EmailShareListener(ArticleSliderFragment parent, NewsItem newsItem) {
		this.parent = parent;
		this.newsItem = newsItem; 
	}
	
	@Override
	public void onClick(View arg0) {
		FullEventActivity.shareViaEmail(newsItem.getLink(),newsItem.getTitle());
	}

}
