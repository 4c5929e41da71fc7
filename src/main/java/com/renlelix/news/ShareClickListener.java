/*
 * Share button handler that passes the fragment's selected item's link and title to shareEvent,
 * read at click time.
 */
package com.renlelix.news;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final RecentEventsFragment fragment;

	ShareClickListener(RecentEventsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.shareEvent(fragment.selectedEvent.getLink(), fragment.selectedEvent.getTitle());
	}
}
