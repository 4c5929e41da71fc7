/*
 * Reads saved articles from SavedNewsProvider into NewsItem objects and shows them through
 * HeadlineAdapter. The adapter is created once in onActivityCreated over savedItems. onResume,
 * which runs after it, replaces the adapter's items with a fresh query result each time.
 * onListItemClick takes the article from savedItems by row position and hands it to
 * FavoriteFullEventActivity through a static field before starting that activity.
 */
package com.renlelix.news;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.renlelix.provider.SavedNewsProvider;
import com.renlelix.ui.ScrollSpeedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved articles, newest first. A tap opens the article in FavoriteFullEventActivity.
 */
public class SavedArticlesFragment extends ListFragment {

	private ArrayList<NewsItem> savedItems = new ArrayList<NewsItem>();
	private HeadlineAdapter adapter;

	public static SavedArticlesFragment newInstance()
	{
		return new SavedArticlesFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The same listener instance goes to the adapter and to the list view's scroll callbacks.
		ScrollSpeedListener scrollListener = new ScrollSpeedListener();
		adapter = new HeadlineAdapter(getActivity(), scrollListener, (MyApplication) getActivity().getApplication(),
				MainActivity.headlineLayout, savedItems, true);
		setListAdapter(adapter);
		getListView().setOnScrollListener(scrollListener);
		// This text shows whenever the adapter has no rows, such as when no row has status=1.
		setEmptyText("No saved articles");
	}

	/**
	 * Read again on every return, because an article may have been removed from saved meanwhile.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		adapter.setItems(loadSavedItems());
	}

	private List<NewsItem> loadSavedItems()
	{
		List<NewsItem> items = new ArrayList<NewsItem>();
		// Only rows with status=1 are read, larger _id values first; the cursor is read to the end
		// and closed before returning.
		Cursor cursor = getActivity().getContentResolver().query(SavedNewsProvider.CONTENT_URI, null, "status=1", null, "_id DESC");
		while (cursor.moveToNext())
		{
			NewsItem item = new NewsItem();
			item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			item.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("categoryID")));
			item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			item.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
			item.setSummary(cursor.getString(cursor.getColumnIndexOrThrow("summary")));
			item.setDateSaved(cursor.getString(cursor.getColumnIndexOrThrow("dateSaved")));
			item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			item.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("categoryName")));
			item.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
			item.setRssSource(cursor.getString(cursor.getColumnIndexOrThrow("rssSource")));
			// The image URL comes from the imageName column, the same column name saveEvent writes
			// for NewsProvider rows.
			item.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("imageName")));
			items.add(item);
		}
		cursor.close();
		return items;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// The article travels in a static field, not in the Intent, so it must be set before the
		// activity starts.
		FavoriteFullEventActivity.article = savedItems.get(position);
		startActivity(new Intent(getActivity(), FavoriteFullEventActivity.class));
	}
}
