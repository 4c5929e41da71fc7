package com.renlelix.news;

import android.view.View;

/**
 * Forwards any click to the activity's shareImage.
 */
class ArticleImagesClickListener2 implements View.OnClickListener{
	final ArticleImagesActivity activity;

	ArticleImagesClickListener2(ArticleImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.shareImage();
	}
	
}
