/*
 * Opens the full article screen for the tapped page. It stores the page's item and position in
 * FullEventActivity's static fields and then starts that activity from the application context. An
 * empty list does nothing, and any failure is ignored.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenFullEventListener implements View.OnClickListener {

	 final ArticleSliderFragment fragment;

	 OpenFullEventListener(ArticleSliderFragment fragment) {
		 this.fragment = fragment;
	 }
	 
	@Override
	public void onClick(View arg0) {
		if (!FullEventActivity.newsItems.isEmpty()) {
			try  {
				
				NewsItem newsItem = FullEventActivity.newsItems.get(fragment.position);
				FullEventActivity.currentNewsItem = newsItem;
				FullEventActivity.currentPosition = fragment.position;

				Intent finalIntent = new Intent(FullEventActivity.appContext, FullEventActivity.class);
				FullEventActivity.appContext.startActivity(finalIntent);
			}
			catch(Exception ex)
			{
			}
		}
	}

	

}
