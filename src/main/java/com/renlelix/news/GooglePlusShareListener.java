/*
 * Shares the article on Google Plus: a click passes the item's link and title to
 * FullEventActivity.shareViaGooglePlus.
 */
package com.renlelix.news;

import android.view.View;

class GooglePlusShareListener implements View.OnClickListener  {

	 
	private final NewsItem newsItem; 
	
	final ArticleSliderFragment parent;
	GooglePlusShareListener(ArticleSliderFragment parent, NewsItem newsItem) {
		this.parent = parent;
		this.newsItem = newsItem; 
	}
	
	@Override
	public void onClick(View arg0) {
		FullEventActivity.shareViaGooglePlus(newsItem.getLink(),newsItem.getTitle());
	}

}
