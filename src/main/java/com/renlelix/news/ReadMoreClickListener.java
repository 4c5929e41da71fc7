/*
 * Opens FullEventActivity on the fragment's selected item. Before the activity starts, static
 * fields receive the item, its index in the fragment's events list (-1 if it is absent) and the
 * adapter's item list.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class ReadMoreClickListener implements View.OnClickListener {

	final RecentEventsFragment fragment;

	ReadMoreClickListener(RecentEventsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		FullEventActivity.currentPosition = fragment.events.indexOf(fragment.selectedEvent);
		FullEventActivity.currentNewsItem = fragment.selectedEvent;

		FullEventActivity.newsItems = fragment.adapter.getItems();
		FullEventActivity.returnToMainOnBack = true;

		Intent intent = new Intent(fragment.getActivity(),
				FullEventActivity.class);

		fragment.startActivity(intent);
	}
}
