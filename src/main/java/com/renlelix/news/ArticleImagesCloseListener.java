/*
 * Closes the article images screen when the attached view is clicked, by finishing the
 * ArticleImagesActivity it was built with.
 */
package com.renlelix.news;

import android.view.View;

class ArticleImagesCloseListener implements View.OnClickListener {

	final ArticleImagesActivity parent;

	ArticleImagesCloseListener(ArticleImagesActivity parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View arg0) {

		parent.finish();
		parent.finish();


	}

}
