package com.renlelix.news;

import android.view.View;

class ShareEventClickListener2 implements View.OnClickListener {
    final EventListFragment2 fragment;

    ShareEventClickListener2(EventListFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Shares whatever item is selected at click time. selectedEvent must not be null.
        fragment.shareEvent(fragment.selectedEvent.getLink(), fragment.selectedEvent.getTitle());
    }
}
