/*
 * Click handler that ignores the clicked view, so one instance can serve any number of views in
 * the same ArticleImagesActivity.
 */
package com.renlelix.news;

import android.view.View;

/**
 * Forwards any click to the activity's shareImage.
 */
class ShareImageClickListener implements View.OnClickListener{
	final ArticleImagesActivity activity;

	ShareImageClickListener(ArticleImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.shareImage();
	}
	
}
