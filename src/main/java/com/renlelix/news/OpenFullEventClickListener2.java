package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenFullEventClickListener2 implements View.OnClickListener {
    final EventListFragment2 fragment;

    OpenFullEventClickListener2(EventListFragment2 frag) {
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
