/*
 * Opens FullEventActivity for the event selected in a SectionEventListFragment. The event, its
 * position and the adapter's item list are handed over through static fields instead of Intent
 * extras, and returnToMainOnBack is cleared.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenSectionEventClickListener implements View.OnClickListener {
    final SectionEventListFragment fragment;

    OpenSectionEventClickListener(SectionEventListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {

        // indexOf gives -1 when selectedEvent is not in eventList. The static fields are filled
        // before startActivity so that they describe this event.
        FullEventActivity.currentPosition = fragment.eventList.indexOf(fragment.selectedEvent);
        FullEventActivity.currentNewsItem = fragment.selectedEvent;
        FullEventActivity.newsItems = fragment.adapter.getItems();
        FullEventActivity.returnToMainOnBack = false;

        Intent i = new Intent(fragment.getActivity(), FullEventActivity.class);
        fragment.startActivity(i);
    }
}
