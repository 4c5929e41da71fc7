/*
 * On click, shares the headline fragment's selected event by its link and title, reading the
 * selection at tap time.
 */
package com.renlelix.news;

import android.view.View;

class HeadlineShareListener implements View.OnClickListener {

	final HeadlinesFragment parent;

	HeadlineShareListener(HeadlinesFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View arg0) {
		parent.shareEvent(parent.selectedEvent.getLink(), parent.selectedEvent.getTitle());
		
	}
	
	
}
