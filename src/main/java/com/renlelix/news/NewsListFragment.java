/*
 * Shows one category's news or social feed as a list with pull-to-refresh and paging, driven by
 * three loaders that share the items list and the source category. onActivityCreated picks the
 * category by the position given to newInstance, checks the Facebook or Twitter connection, builds
 * the adapter and footer, and starts the initial loader. Its result is appended and, while no
 * refresh or more load has returned items, starts the refresh loader; under
 * MainActivity.minimizePreloading that refresh waits until the page is visible.
 * InfiniteScrollListener starts the more loader, and refresh results are saved through
 * SaveNewsListTask.
 */
package com.renlelix.news;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlelix.loader.CategoryFilterLoader;
import com.renlelix.loader.CategoryNewsLoader;
import com.renlelix.provider.NewsProvider;
import com.renlelix.social.HeadlineAdapter;
import com.renlelix.social.TweetAdapter;
import com.renlelix.ui.ScrollSpeedListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.Session;

import pulltorefresh.library.core.ui.widget.PullToRefreshHelper;
import pulltorefresh.library.core.ui.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks, RefreshListener {

	/**
	 * Index into app.getCategories(); onActivityCreated checks it against the list size.
	 */
	private int position;
	private BaseAdapter adapter;
	private int imageWidth;
	Category source;

	ScrollSpeedListener scrollListener;
	private MyApplication app;
	private ProgressBar progressBar;

	private PullToRefreshHelper pullToRefresh;
	/**
	 * The three IDs tell results apart in onCreateLoader and the apply methods; moreLoaderId is
	 * package-visible so InfiniteScrollListener can restart it.
	 */
	private int refreshLoaderId = 1;
	private int initialLoaderId = 2;
	int moreLoaderId = 3;
	View footerView;
	private Typeface lightTypeface;
	private Typeface mediumTypeface;

	/**
	 * Set once a refresh or more load returns items; while false, an initial result starts a
	 * refresh.
	 */
	private boolean loadedOnce = false;
	/**
	 * Set when an initial result arrives under minimizePreloading, so setUserVisibleHint can start
	 * the refresh later.
	 */
	private boolean pendingLoad = false;
	protected ArrayList<NewsItem> items = new ArrayList<NewsItem>();
	private boolean visibleToUser = false;
	/**
	 * Token from the cached Facebook session; it stays empty for other categories and goes to the
	 * Facebook loaders.
	 */
	private String accessToken = "";

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The callbacks use raw types, so the result is cast here to the List the loaders build.
		deliverLoadResult(loader, (List) data);
	}

	public static NewsListFragment newInstance(int position) {
		NewsListFragment fragment = new NewsListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("FRAGMENTPOSITION", position);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		position = getArguments().getInt("FRAGMENTPOSITION");

		imageWidth = getResources().getInteger(
				R.integer.down_sample_image_width_news_slider);
		lightTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Light.ttf");
		mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Medium.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.social_event_list, container, false);
		progressBar = (ProgressBar) view.findViewById(R.id.refreshing_progress);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (MyApplication) getActivity().getApplication();

		scrollListener = new ScrollSpeedListener();

		// Missing application state or an out-of-range position opens LoadingActivity and leaves
		// this page with no adapter and no loaders. NO_HISTORY keeps that activity off the back
		// stack, and REORDER_TO_FRONT brings a running instance forward instead of making another.
		if (app == null || app.getCategories() == null
				|| app.getCategories().size() <= position
				|| app.getSocialSession() == null) {
			Intent intent = new Intent(getActivity(), LoadingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);

			return;
		}

		source = app.getCategories().get(position);

		// FACEBOOK_FEED_ID needs a non-empty token from the cached Facebook session. TWITTER_FEED_ID needs a
		// connected social session. Without one, only the not-connected header is shown.
		if (source.getCategoryId() == Category.FACEBOOK_FEED_ID) {
			Session session = Session.openActiveSessionFromCache(getActivity());

			if (session == null || session.getAccessToken() == null
					|| session.getAccessToken().equals("")) {
				showNotConnectedHeader();
				// adapter is still null here, so the list shows only the header and no loader is
				// started.
				setListAdapter(adapter);
				return;
			}

			accessToken = session.getAccessToken();
		} else if (source.getCategoryId() == Category.TWITTER_FEED_ID) {
			if (!app.getSocialSession().isTwitterLoggedIn()) {
				showNotConnectedHeader();
				setListAdapter(adapter);
				return;
			}
		}

		// With the global default layout_1, the category style chooses layout_2 for wide or
		// layout_3 for compact; any other global layout overrides the category style.
		int headlineLayout = R.layout.headline_layout_1;
		if (MainActivity.headlineLayout == R.layout.headline_layout_1) {
			if (source.getLayoutStyle() == Category.LAYOUT_WIDE) {
				headlineLayout = R.layout.headline_layout_2;
			} else if (source.getLayoutStyle() == Category.LAYOUT_COMPACT) {
				headlineLayout = R.layout.headline_layout_3;
			}
		} else {
			headlineLayout = MainActivity.headlineLayout;
		}
		if (source.getCategoryId() == Category.TWITTER_FEED_ID)
			adapter = new TweetAdapter(getActivity(), scrollListener, app, headlineLayout, items);
		else adapter = new HeadlineAdapter(getActivity(), scrollListener, app,headlineLayout, items);

		getListView().setScrollingCacheEnabled(false);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.loading_more, null,
				false);
		// The footer is added before setListAdapter because older ListView versions accept footers
		// only before an adapter is set.
		getListView().addFooterView(footerView);

		setListAdapter(adapter);
		// Hides the list and shows the spinner until the first result arrives.
		showContent(false);

		getListView().setOnScrollListener(scrollListener);

		getListView().setDivider(
				getResources().getDrawable(android.R.color.transparent));
		getListView().setDividerHeight(
				getResources().getInteger(R.integer.events_list_view_divider));
		getListView().setPadding(0,
				getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), 0, 0);
		// Replaces the scroll listener set above; a ListView keeps only one OnScrollListener, so
		// InfiniteScrollListener passes each scroll on to it.
		getListView().setOnScrollListener(new InfiniteScrollListener(this));

		pullToRefresh = new PullToRefreshHelper((SherlockFragmentActivity) getActivity(), progressBar,
				RefreshOptions.DEFAULT);
		pullToRefresh.addRefreshableView(getListView(), this);
		// Marks the source busy so scrolling cannot start a more load; the flag stays set until a
		// refresh or more result clears it.
		source.setSelected(true);
		getLoaderManager().initLoader(initialLoaderId, null, this);
	}

	/**
	 * Must run before setListAdapter, as its callers do, for the header to be shown on older
	 * ListView versions. Other categories keep the layout's own text.
	 */
	private void showNotConnectedHeader() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(
				R.layout.not_connected_list_header, null, false);
		TextView notConnectedHeader = (TextView) header
				.findViewById(R.id.not_connected_header);
		TextView connectLink = (TextView) header
				.findViewById(R.id.not_connected_link);

		if (source.getCategoryId() == Category.FACEBOOK_FEED_ID) {
			notConnectedHeader.setText("Not connected to Facebook");
			connectLink.setText("Connect to Facebook");

		} else if (source.getCategoryId() == Category.TWITTER_FEED_ID) {
			notConnectedHeader.setText("Not connected to Twitter");
			connectLink.setText("Connect to Twitter");
		}

		connectLink.setOnClickListener(new ConnectClickListener(this));

		getListView().addHeaderView(header);
	}

	/**
	 * Looks the views up on each call; the local progressBar is R.id.progressBar, not the
	 * refreshing bar held in the field. Any exception, such as a null getView() after the view is
	 * gone, is swallowed and nothing changes.
	 */
	private void showContent(boolean shown) {
		try {
			ProgressBar progressBar = (ProgressBar) getView().findViewById(
					R.id.progressBar);
			ScrollView selectedEventLayout = (ScrollView) getView()
					.findViewById(R.id.selected_event_layout);

			if (shown) {
				getListView().setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);

				if (selectedEventLayout != null)
					selectedEventLayout.setVisibility(View.VISIBLE);
			} else {
				getListView().setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);

				if (selectedEventLayout != null)
					selectedEventLayout.setVisibility(View.GONE);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * For TWITTER_FEED_ID, the more loader passes source.getLastRead() as its last argument with 0
	 * before it. The refresh loader passes source.getLastUpdate() with 0 after it.
	 */
	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle arg) {		
		// The initial load builds CategoryNewsLoader from the source alone; more and refresh loads
		// build CategoryFilterLoader with the Twitter token and secret or with the Facebook token
		// and Facebook ID.
		if (id == initialLoaderId)
			return new CategoryNewsLoader(getActivity(), source);
		else if (id == moreLoaderId) {
			if (source.getCategoryId() == Category.TWITTER_FEED_ID)
				return new CategoryFilterLoader(getActivity(), source, app
						.getSocialSession().getTwitterToken(), app.getSocialSession()
						.getTwitterTokenSecret(), 0, source.getLastRead());

			else
				return new CategoryFilterLoader(getActivity(), source,
						accessToken, app.getSocialSession().getFacebookId());
		}

		else {
			// The final branch covers refreshLoaderId and any other ID.
			if (source.getCategoryId() == Category.TWITTER_FEED_ID)
				return new CategoryFilterLoader(getActivity(), source, app
						.getSocialSession().getTwitterToken(), app.getSocialSession()
						.getTwitterTokenSecret(), source.getLastUpdate(), 0);

			else
				return new CategoryFilterLoader(getActivity(), source,
						accessToken, app.getSocialSession().getFacebookId());
		}
	}

	public void deliverLoadResult(Loader<List<NewsItem>> loader,
			List<NewsItem> items) {
		// Each result, from any loader, stops the pull-to-refresh indicator if it is running.
		if (pullToRefresh.isRefreshing())
			pullToRefresh.setRefreshComplete();

		if (MainActivity.minimizePreloading)
			applyCachedLoadResult(loader, items);
		else
			applyLoadResult(loader, items);
	}

	/**
	 * For example, on first open the initial loader returns 5 items: they are appended, and
	 * because loadedOnce is false the refresh starts. If it returns 3 items for an ordinary
	 * category, they are appended, loadedOnce becomes true and the 3 are saved.
	 */
	private void applyLoadResult(Loader<List<NewsItem>> loader,
			List<NewsItem> items) {
		if (loader.getId() == refreshLoaderId
				|| loader.getId() == this.moreLoaderId) {
			// Cleared even when the result is empty, so a later scroll can try again.
			source.setSelected(false);
			if (items.size() > 0) {
				// A FACEBOOK_FEED_ID refresh replaces the whole list. A TWITTER_FEED_ID refresh puts new
				// items on top. Other refreshes, and all more loads, append.
				if (loader.getId() == refreshLoaderId
						&& source.getCategoryId() == Category.FACEBOOK_FEED_ID) {
					this.items.clear();
					appendItems(items);
				} else if (loader.getId() == refreshLoaderId
						&& source.getCategoryId() == Category.TWITTER_FEED_ID) {
					prependItems(items);
				} else
					appendItems(items);

				if (isResumed()) {
					showContent(true);
				} else {
					showContent(true);
				}

				source.setEnabled(true);

				loadedOnce = true;

				// Only refresh results are stored, through SaveNewsListTask.
				if (loader.getId() == refreshLoaderId)
					cacheEvents(items);

				// Once the source reports it is not visible, the footer is hidden and
				// InfiniteScrollListener stops asking for more.
				if (!source.isVisible())
					footerView.setVisibility(View.GONE);
				else
					footerView.setVisibility(View.VISIBLE);
			}

			else
				showContent(true);
		} else {

			// This branch handles the initial loader.
			if (items.size() > 0) {
				appendItems(items);

				if (isResumed()) {
					showContent(true);
				} else {
					showContent(true);
				}
			}

			// An empty refresh leaves loadedOnce false, so a later initial result starts another
			// refresh.
			if (!loadedOnce) {
				source.setSubtitle("");
				getLoaderManager().restartLoader(refreshLoaderId, null, this);
			}
		}
	}

	/**
	 * Merges results the same way as applyLoadResult but does not call source.setEnabled. An
	 * initial result starts the refresh only when the page is visible; otherwise pendingLoad
	 * leaves it to setUserVisibleHint.
	 */
	private void applyCachedLoadResult(Loader<List<NewsItem>> loader,
			List<NewsItem> items) {
		if (loader.getId() == refreshLoaderId
				|| loader.getId() == this.moreLoaderId) {
			source.setSelected(false);
			if (items.size() > 0) {
				if (loader.getId() == refreshLoaderId
						&& source.getCategoryId() == Category.FACEBOOK_FEED_ID) {
					this.items.clear();
					appendItems(items);
				} else if (loader.getId() == refreshLoaderId
						&& source.getCategoryId() == Category.TWITTER_FEED_ID) {
					prependItems(items);
				} else
					appendItems(items);

				if (isResumed()) {
					showContent(true);
				} else {
					showContent(true);
				}

				loadedOnce = true;

				if (loader.getId() == refreshLoaderId)
					cacheEvents(items);

				if (!source.isVisible())
					footerView.setVisibility(View.GONE);
				else
					footerView.setVisibility(View.VISIBLE);
			}

			else
				showContent(true);
		} else {

			if (items.size() > 0) {
				appendItems(items);

				if (isResumed()) {
					showContent(true);
				} else {
					showContent(true);
				}
			}

			// Set on every initial result, so setUserVisibleHint knows a result has arrived and
			// source is ready.
			pendingLoad = true;

			if (visibleToUser && !loadedOnce) {
				source.setSubtitle("");
				getLoaderManager().restartLoader(refreshLoaderId, null, this);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		appendItems(null);
	}

	private void cacheEvents(List<NewsItem> items) {
		String[] params = {};
		// A new task is made per call, because an AsyncTask instance can run only once.
		SaveNewsListTask task = new SaveNewsListTask(this, items);
		task.execute(params);
	}

	/**
	 * Inserts the item unless a row with status 1, the same category ID and the same title exists.
	 * The title is bound as a selection argument. rssSource and categoryName are put twice, with
	 * the same values.
	 */
	public void saveEvent(NewsItem item) {
		try {
			ContentResolver content = getActivity().getContentResolver();

			// The lookup uses the item's category ID, but the inserted row takes source's category
			// ID. For example, an item from category 5 shown under source 9 is checked against
			// category 5 and stored under 9.
			String where = "status=1 and categoryID=" + item.getCategoryId()
					+ " and title = ?";
			String[] selectionArgs = {item.getTitle()};
			Cursor cursor = content.query(NewsProvider.CONTENT_URI, null, where, selectionArgs,
					null);

			// A null cursor throws here and is caught, so nothing is saved.
			if (cursor.getCount() == 0) {
				ContentValues values = new ContentValues();

				values.put("eventID", item.getId());
				values.put("categoryID", source.getCategoryId());
				values.put("title", item.getTitle());
				values.put("summary", item.getSummary());
				values.put("date", item.getDate());
				values.put("description", item.getDescription());
				values.put("link", item.getLink());
				values.put("rssSource", item.getRssSource());
				values.put("imageName", item.getImageUrl());
				values.put("categoryName", item.getCategoryName());
				values.put("dateSaved", item.getDate());
				values.put("rssSource", item.getRssSource());
				values.put("categoryName", item.getCategoryName());
				content.insert(NewsProvider.CONTENT_URI, values);
			}

			cursor.close();
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (app == null)
			app = (MyApplication) getActivity().getApplication();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.visibleToUser = isVisibleToUser;

		// pendingLoad is set only after a result arrives, so when the hint comes before
		// onActivityCreated the check stops before source is used.
		if (isVisibleToUser && pendingLoad && !loadedOnce) {
			source.setSubtitle("");
			getLoaderManager().restartLoader(refreshLoaderId, null, this);
		}
	}

	/**
	 * The cast matches the adapter chosen in onActivityCreated: TweetAdapter for TWITTER_FEED_ID,
	 * HeadlineAdapter otherwise.
	 */
	private void appendItems(List<NewsItem> items) {
		if (source.getCategoryId() == Category.TWITTER_FEED_ID)
			((TweetAdapter) adapter).addTweets(items);
		else
			((HeadlineAdapter) adapter).appendHeadlines(items);
	}

	/**
	 * In the shown callers only a TWITTER_FEED_ID refresh prepends; the adapter class is picked
	 * the same way as in appendItems.
	 */
	private void prependItems(List<NewsItem> items) {
		if (source.getCategoryId() == Category.TWITTER_FEED_ID)
			((TweetAdapter) adapter).prependTweets(items);
		else
			((HeadlineAdapter) adapter).prependHeadlines(items);
	}

	@Override
	public void onRefreshStarted(View view) {
		// A pull gesture restarts the refresh loader, so onCreateLoader builds it again from the
		// source's current getLastUpdate().
		source.setSubtitle("");
		getLoaderManager().restartLoader(refreshLoaderId, null, this);
	}
}
