/*
 * Opens the full article screen from the headlines list. It sets the selected event's index in
 * eventList, the event itself and the adapter's items as FullEventActivity's static state. It also
 * sets the flag for returning to main on Back, then starts the activity.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenHeadlineArticleListener implements View.OnClickListener {

	final HeadlinesFragment parent;
	OpenHeadlineArticleListener(HeadlinesFragment parent)
	{
		this.parent = parent;
	}
	
		@Override
		public void onClick(View arg0) {
			
			FullEventActivity.currentPosition = parent.eventList.indexOf(parent.selectedEvent);
			FullEventActivity.currentNewsItem = parent.selectedEvent;
			FullEventActivity.newsItems=parent.adapter.getItems();
			FullEventActivity.returnToMainOnBack = true;
			Intent finalIntent = new Intent(parent.getActivity(), FullEventActivity.class);
			parent.startActivity(finalIntent);

		}
}
