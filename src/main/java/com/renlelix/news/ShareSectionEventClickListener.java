/*
 * Share button for a section's event list: each click reads the fragment's selected event and
 * passes its link, then its title, to shareEvent.
 */
package com.renlelix.news;

import android.view.View;

class ShareSectionEventClickListener implements View.OnClickListener {
    final SectionEventListFragment fragment;

    ShareSectionEventClickListener(SectionEventListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Shares whatever item is selected at click time. selectedEvent must not be null.
        fragment.shareEvent(fragment.selectedEvent.getLink(), fragment.selectedEvent.getTitle());
    }
}
