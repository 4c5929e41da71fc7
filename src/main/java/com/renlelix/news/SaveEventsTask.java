/*
 * Passes each NewsItem in the given list, in order, to the owning fragment's saveEvent on a worker
 * thread; there is no UI-thread step.
 */
package com.renlelix.news;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SaveEventsTask extends AsyncTask<String, String, Boolean> {
    final SectionEventListFragment owner;
    List<NewsItem> events = new ArrayList<NewsItem>();

    public SaveEventsTask(SectionEventListFragment fragment, List<NewsItem> incomingEvents) {
        owner = fragment;
        events = incomingEvents;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        for (NewsItem item : events) {
            owner.saveEvent(item);
        }

        return null;
    }
}
