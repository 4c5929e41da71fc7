package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenImagesListener implements View.OnClickListener {


	private final NewsItem newsItem; 
	final ArticleSliderFragment parent;
	OpenImagesListener(ArticleSliderFragment parent, NewsItem newsItem)
	{
		this.parent = parent;
		this.newsItem = newsItem; 
	}

	@Override
	public void onClick(View arg0) {

		// Handed over through static fields that are set before the activity starts. articleTitle is
		// given the title, not the link.
		ArticleImagesActivity.imageUrl = newsItem.getImageUrl();
		ArticleImagesActivity.articleHtml = newsItem.getDescription();
		ArticleImagesActivity.articleTitle = newsItem.getTitle();
		Intent finalIntent = new Intent(FullEventActivity.appContext, ArticleImagesActivity.class);
		parent.startActivity(finalIntent);


	}

}
