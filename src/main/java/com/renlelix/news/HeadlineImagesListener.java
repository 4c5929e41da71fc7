package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class HeadlineImagesListener implements View.OnClickListener {

	final HeadlinesFragment parent;
	HeadlineImagesListener(HeadlinesFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View arg0) {

		// Reads selectedEvent at tap time. The static fields are set before the images screen
		// starts, and articleTitle holds the title.
		ArticleImagesActivity.imageUrl = parent.selectedEvent.getImageUrl();
		ArticleImagesActivity.articleHtml = parent.selectedEvent.getDescription();
		ArticleImagesActivity.articleTitle = parent.selectedEvent.getTitle();
		Intent finalIntent = new Intent(parent.getActivity(), ArticleImagesActivity.class);
		parent.startActivity(finalIntent);

	}

}
