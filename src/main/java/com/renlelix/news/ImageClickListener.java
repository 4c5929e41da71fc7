package com.renlelix.news;

import android.content.Intent;
import android.view.View;

/**
 * Passes the selected item's image URL and description to ArticleImagesActivity through static
 * fields. articleTitle receives the title.
 */
class ImageClickListener implements View.OnClickListener {

	final RecentEventsFragment fragment;

	ImageClickListener(RecentEventsFragment fragment) {
		this.fragment = fragment;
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
