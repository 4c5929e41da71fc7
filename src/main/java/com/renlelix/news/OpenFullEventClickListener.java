/*
 * Opens FullEventActivity on the event in the detail pane, passing the adapter's items and the
 * event's index in events through static fields; indexOf gives -1 if selectedEvent is no longer in
 * events.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenFullEventClickListener implements View.OnClickListener {
	final EventListFragment fragment;

	OpenFullEventClickListener(EventListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		FullEventActivity.currentPosition = fragment.events.indexOf(fragment.selectedEvent);
		FullEventActivity.currentNewsItem = fragment.selectedEvent;
		FullEventActivity.newsItems = fragment.adapter.getItems();
		FullEventActivity.returnToMainOnBack = false;
		Intent intent = new Intent(fragment.getActivity(), FullEventActivity.class);
		fragment.startActivity(intent);
	}
}
