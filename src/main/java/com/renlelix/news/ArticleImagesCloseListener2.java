/*
 * A click handler that ends the ArticleImagesActivity it was given, so a click on the view it is
 * attached to leaves that screen.
 */
package com.renlelix.news;

import android.view.View;

/**
 * Closes the article images screen.
 */
class ArticleImagesCloseListener2 implements View.OnClickListener
{
	final ArticleImagesActivity activity;
	
	ArticleImagesCloseListener2(ArticleImagesActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view)
    {
    	activity.finish();
    }
}
