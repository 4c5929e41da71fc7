/*
 * Shares the event in the fragment's detail pane by passing selectedEvent's link and title to
 * EventListFragment.shareEvent.
 */
package com.renlelix.news;

import android.view.View;

class ShareEventClickListener implements View.OnClickListener {
	final EventListFragment fragment;

	ShareEventClickListener(EventListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.shareEvent(fragment.selectedEvent.getLink(),
				fragment.selectedEvent.getTitle());
	}
}
