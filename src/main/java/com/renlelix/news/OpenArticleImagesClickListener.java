/*
 * Opens ArticleImagesActivity for the event in the fragment's detail pane. The click copies
 * selectedEvent's image URL, description and title into that activity's static fields and starts
 * it through the fragment.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenArticleImagesClickListener implements View.OnClickListener {
	final EventListFragment fragment;

	OpenArticleImagesClickListener(EventListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		ArticleImagesActivity.imageUrl = fragment.selectedEvent.getImageUrl();
		ArticleImagesActivity.articleHtml = fragment.selectedEvent.getDescription();
		ArticleImagesActivity.articleTitle = fragment.selectedEvent.getTitle();

		Intent intent = new Intent(fragment.getActivity(),
				ArticleImagesActivity.class);
		fragment.startActivity(intent);
	}
}
