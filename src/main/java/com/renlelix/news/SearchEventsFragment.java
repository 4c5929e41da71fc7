/*
 * Runs a text search through SearchNewsLoader with the criteria given to newInstance and lists the
 * results with a HeadlineAdapter. While the loader runs, a progress bar stands in for the list. A
 * tap opens FullEventActivity after setting its static fields to the item, its position and the
 * adapter's list. An empty result shows a dialog whose OK button finishes the host activity.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renlelix.loader.SearchNewsLoader;
import com.renlelix.ui.ScrollSpeedListener;
import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchEventsFragment extends SherlockListFragment implements
		LoaderManager.LoaderCallbacks<List<NewsItem>> {

	private int loaderId = 1;

	private ScrollSpeedListener scrollListener;

	private HeadlineAdapter adapter;

	protected ArrayList<NewsItem> events = new ArrayList<NewsItem>();

	private String criteria;
	private MyApplication app;

	/**
	 * The criteria travel in the arguments bundle under SEARCHCRITERIA, so they survive
	 * re-creation of the fragment.
	 */
	public static SearchEventsFragment newInstance(String criteria) {
		SearchEventsFragment frag = new SearchEventsFragment();

		Bundle args = new Bundle();
		args.putString("SEARCHCRITERIA", criteria);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires newInstance: a fragment created without arguments gets null from getArguments
		// and throws here.
		criteria = getArguments().getString("SEARCHCRITERIA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle b) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.search_event_list,
				container, false);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app = (MyApplication) getActivity().getApplication();
		scrollListener = new ScrollSpeedListener();

		// Uses the app-wide headline layout as it stands, with no per-section override.
		adapter = new HeadlineAdapter(getActivity(), scrollListener, app,
				MainActivity.headlineLayout, events, true);

		setListAdapter(adapter);

		showContent(false);

		getListView().setOnScrollListener(scrollListener);

		getListView().setDivider(
				getResources().getDrawable(android.R.color.transparent));
		getListView().setDividerHeight(
				getResources().getInteger(R.integer.events_list_view_divider));

		// Adds right padding of left_margin next to the top padding.
		getListView().setPadding(
				0,
				getResources().getDimensionPixelSize(
						R.dimen.top_margin_smaller),
				getResources().getDimensionPixelSize(R.dimen.left_margin), 0);
		// With this style the scrollbar overlays the right padding instead of the rows.
		getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		((ViewGroup.MarginLayoutParams) getListView().getLayoutParams()).setMargins(
				getResources().getDimensionPixelSize(R.dimen.left_margin_list),
				getResources().getDimensionPixelSize(R.dimen.top_margin_medium),
				0, 0);

		// initLoader reuses an existing loader with this id instead of searching again.
		getLoaderManager().initLoader(loaderId, null, this);
	}

	protected void showContent(boolean shown) {

		try {
			ProgressBar progress = (ProgressBar) getView().findViewById(
					R.id.progressBar);

			if (shown) {
				getListView().setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);

			} else {
				getListView().setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Single-choice mode is set only when an article_fragment sits in the same fragment
		// manager, so the tapped row stays marked next to it.
		if (getFragmentManager().findFragmentById(R.id.article_fragment) != null) {
			getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		FullEventActivity.currentNewsItem = events.get(position);
		FullEventActivity.newsItems = adapter.getItems();
		FullEventActivity.currentPosition = position;
		FullEventActivity.returnToMainOnBack = true;

		Intent intent = new Intent(getActivity(), FullEventActivity.class);
		startActivity(intent);
	}

	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
		// Builds the same search loader for any id.
		return new SearchNewsLoader(getActivity(), criteria);
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader,
			List<NewsItem> data) {

		// Items are set before the emptiness check, so the check sees the new result.
		adapter.setItems(data);

		if (isResumed()) {
			showContent(true);
		} else {
			showContent(true);
		}

		if (adapter.isEmpty()) {

			// Nothing found, shows an alert
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.create();

			alertDialog.setTitle("No Results");
			// For example, the criteria rain give two lines: "No results found for" and then
			// "rain" in quotes.
			alertDialog.setMessage("No results found for\n\"" + criteria + "\"");

			// OK finishes the host activity through the fragment.
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new FinishActivityClickListener(this));

			alertDialog.show();
		}
	}

	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader) {
		adapter.setItems(null);
	}
}
