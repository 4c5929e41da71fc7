package com.renlelix.news;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that saves the given articles to the local database.
 */
public class SaveArticlesTask extends AsyncTask<String, Integer, Boolean> {
	List<NewsItem> articles = new ArrayList<NewsItem>();
	final EventListFragment fragment;

	public SaveArticlesTask(EventListFragment f, List<NewsItem> items) {
		fragment = f;
		articles = items;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// store articles in reverse order
		for (int i = articles.size() - 1; i >= 0; i--) {
			// Each save runs on this worker thread and queries through the fragment's activity. A
			// failure is swallowed per article, so the loop continues.
			fragment.saveEvent(articles.get(i));
		}

		// Always null, so no result is reported.
		return null;
	}
}
