/*
 * Lists the recently read articles stored under RECENT_FEED_ID: a loader fills a HeadlineAdapter.
 * When the layout has a selected_event_layout pane, the first or tapped article is drawn there in
 * full; without that pane, a tap opens FullEventActivity. The four click listeners on the pane
 * read selectedEvent, events and adapter directly from this fragment. FullEventActivity gets its
 * data through static fields set before it starts. markRead is the write side, storing a copy of
 * an opened article under the same category id.
 */
package com.renlelix.news;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlelix.loader.CategoryFilterLoader;
import com.renlelix.loader.CategoryNewsLoader;
import com.renlelix.provider.NewsProvider;
import com.renlelix.ui.ScrollSpeedListener;
import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class RecentEventsFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<List<NewsItem>> {

	/**
	 * The id given to initLoader, which makes onCreateLoader build a CategoryNewsLoader.
	 */
	private int loaderId = 2;

	/**
	 * Width resource for the detail pane image, read in onCreate before any item is shown.
	 */
	private int imageWidth;

	private Typeface mediumTypeface;
	private Typeface lightTypeface;
	/**
	 * The same instance is handed to the adapter and set as the list's scroll listener.
	 */
	private ScrollSpeedListener scrollListener;

	/**
	 * Package-visible so ReadMoreClickListener can pass its items on.
	 */
	HeadlineAdapter adapter;

	/**
	 * Handed to the adapter at construction; showEvent and onListItemClick read items from it by
	 * list position.
	 */
	protected ArrayList<NewsItem> events = new ArrayList<NewsItem>();

	private MyApplication app;
	private Category section;

	public static RecentEventsFragment newInstance() {
		return new RecentEventsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageWidth = getResources().getInteger(
				R.integer.down_sample_image_width_news_slider);

		// Both fonts are loaded once here and applied to the pane's text views on every showEvent.
		lightTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Light.ttf");

		mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Medium.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle b) {

		return inflater.inflate(R.layout.recent_event_list,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app = (MyApplication) getActivity().getApplication();
		scrollListener = new ScrollSpeedListener();

		// Fixed RECENT_FEED_ID category that the loaders read from.
		this.section = new Category(Category.RECENT_FEED_ID, Category.RECENT_GROUP_TYPE, 
				Category.RECENTLY_READ_TITLE, 
				Category.VIEW_MODE_LIST, Category.RECENT_FEED_ID,
				Category.HOME_PAGE_ID, R.drawable.share_twitter,
				Category.LAYOUT_DEFAULT);

		// Only when the app-wide choice is headline_layout_1 can the section's style override it:
		// LAYOUT_WIDE picks layout 2 and LAYOUT_COMPACT picks layout 3.
		int headlineLayout = MainActivity.headlineLayout;

		if (headlineLayout == R.layout.headline_layout_1) {
			if (this.section.getLayoutStyle() == Category.LAYOUT_WIDE) {
				headlineLayout = R.layout.headline_layout_2;
			} else if (this.section.getLayoutStyle() == Category.LAYOUT_COMPACT) {
				headlineLayout = R.layout.headline_layout_3;
			}
		}

		adapter = new HeadlineAdapter(getActivity(), scrollListener, app,
				headlineLayout, events, true);

		getListView().setScrollingCacheEnabled(false);

		setListAdapter(adapter);

		// The list and pane stay hidden behind the progress bar until onLoadFinished calls
		// showContent(true).
		showContent(false);

		getListView().setOnScrollListener(scrollListener);

		getListView().setDivider(
				getResources().getDrawable(android.R.color.transparent));
		getListView().setDividerHeight(
				getResources().getInteger(R.integer.events_list_view_divider));

		getListView().setPadding(
				0,
				getResources().getDimensionPixelSize(R.dimen.top_margin_smaller),
				0, 0);

		// initLoader reuses an existing loader with this id, for example after re-creation,
		// instead of starting a new one.
		getLoaderManager().initLoader(loaderId, null, this);
	}

	/**
	 * Swaps the list and the optional detail pane against the progress bar. The pane is null in
	 * single-pane layouts, and any exception, such as a view not yet created, is dropped.
	 */
	private void showContent(boolean shown) {

		try {
			ProgressBar progress = (ProgressBar) getView().findViewById(
					R.id.progressBar);

			ScrollView selectedEventLayout = (ScrollView) getView()
					.findViewById(R.id.selected_event_layout);

			if (shown) {
				getListView().setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);

				if (selectedEventLayout != null) {
					selectedEventLayout.setVisibility(View.VISIBLE);
				}

			} else {
				getListView().setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);

				if (selectedEventLayout != null) {
					selectedEventLayout.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Set only by showEvent; the pane's click listeners read it at click time, so they act on the
	 * article last shown.
	 */
	NewsItem selectedEvent;

	/**
	 * Fills the detail pane from events at this position; it needs the pane's views, so callers
	 * invoke it only when selected_event_layout exists.
	 */
	private void showEvent(int position) {

		selectedEvent = events.get(position);

		TextView titleView = (TextView) getView().findViewById(R.id.event_title);
		TextView date = (TextView) getView().findViewById(R.id.event_date);
		TextView summary = (TextView) getView().findViewById(
				R.id.event_summary);
		TextView description = (TextView) getView().findViewById(
				R.id.event_description);
		TextView readMore = (TextView) getView().findViewById(
				R.id.readmore_link);
		TextView shareLink = (TextView) getView().findViewById(
				R.id.share_link);
		TextView rssTextView = (TextView) getView().findViewById(
				R.id.event_rss_text);

		SmartImageView imageView = (SmartImageView) getView().findViewById(
				R.id.full_event_image);

		ImageView playVideo = (ImageView) getView().findViewById(
				R.id.play_video);
		ImageView fullScreen = (ImageView) getView().findViewById(
				R.id.full_screen);

		View border = getView().findViewById(R.id.border);

		border.setVisibility(View.VISIBLE);
		readMore.setVisibility(View.VISIBLE);
		shareLink.setVisibility(View.VISIBLE);
		
		titleView.setTypeface(mediumTypeface);
		description.setTypeface(lightTypeface);
		date.setTypeface(lightTypeface);
		summary.setTypeface(lightTypeface);
		rssTextView.setTypeface(lightTypeface);

		// Keeps the added spacing at zero and scales line height by 1.3.
		description.setLineSpacing(0.0f, 1.3f);
		// Lets links inside the description text be tapped.
		description.setMovementMethod(LinkMovementMethod.getInstance());

		titleView.setText(Html.fromHtml(selectedEvent.getTitle()));
		date.setText(selectedEvent.getDate());
		summary.setText(selectedEvent.getSummary());
		// Strips img tags before conversion; for example, "a<img src=x>b" becomes "ab", because
		// the lazy .+? stops at the first '>'.
		description.setText(MyApplication.htmlToText(selectedEvent
				.getDescription().toString().replaceAll("<img.+?>", "")));

		rssTextView.setText(selectedEvent.getRssSource());

		// A non-empty rssSource shows the play button, and VideoClickListener passes that same
		// field on as the video source.
		if (selectedEvent.getRssSource() != null
				&& !selectedEvent.getRssSource().equals("")) {
			playVideo.setVisibility(View.VISIBLE);
		} else {
			playVideo.setVisibility(View.GONE);
		}

		// The item shown before may have hidden the picture and its button, or coloured it.
		imageView.setVisibility(View.VISIBLE);
		// Clears a background colour left by an earlier article that had no image.
		imageView.setBackgroundResource(0);
		fullScreen.setVisibility(View.VISIBLE);

		// An empty string means no picture; a null URL would throw here.
		if (!selectedEvent.getImageUrl().equals("")) {

			// A new loader is built for each article shown.
			new com.lantemex.ImageLoader(getActivity()).into(imageView).loadImage(
					selectedEvent.getImageUrl(), true, true, imageWidth,
					Constants.GONE, null, Constants.FADE_IN);

		} else {

			// With a video source but no image, the view stays visible on the headline background
			// colour; in both no-image cases the full screen button hides.
			if (selectedEvent.getRssSource() != null
					&& !selectedEvent.getRssSource().equals("")) {
				imageView.setBackgroundColor(getResources().getColor(
						R.color.image_background_headline));
				fullScreen.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.GONE);
				fullScreen.setVisibility(View.GONE);
			}
		}

		// New listeners are set on every call, and each reads selectedEvent when clicked rather
		// than holding the item.
		readMore.setOnClickListener(new ReadMoreClickListener(this));

		shareLink.setOnClickListener(new ShareClickListener(this));

		imageView.setOnClickListener(new ImageClickListener(this));

		playVideo.setOnClickListener(new VideoClickListener(this));
	}

	/**
	 * Shares plain text made of the title, a dash, the link and a fixed "via" suffix, with the
	 * title as the subject, through a chooser titled "Share via".
	 */
	void shareEvent(String linkString, String title) {

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The chooser's target is cleared from the task when the task is reset.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);

		intent.putExtra(android.content.Intent.EXTRA_TEXT, title + " - "
				+ linkString + " via " + "@examplefeed");

		getActivity().startActivity(
				Intent.createChooser(intent, "Share via"));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		try {
			ScrollView svLayout = (ScrollView) getView().findViewById(
					R.id.selected_event_layout);

			// In two-pane layouts the article is shown in place and the pane scrolls to its top;
			// otherwise the full article activity opens.
			if (svLayout != null) {
	
				showEvent(position);
				svLayout.smoothScrollTo(0, 0);
			} else {
			
				// The static fields must be set before startActivity, since the activity reads
				// them rather than intent extras.
				FullEventActivity.currentNewsItem = events.get(position);
				FullEventActivity.newsItems = adapter.getItems();
				FullEventActivity.currentPosition = position;
				FullEventActivity.returnToMainOnBack = true;

				Intent intent = new Intent(getActivity(),FullEventActivity.class);
				startActivity(intent);
			}

			// Marks the tapped row as checked in either layout.
			getListView().setItemChecked(position, true);

		} catch (Exception e) {
			// Any failure, such as a position outside events, is logged rather than thrown.
			Log.e(">>>>>", ">>>>>>>>>ERROR>>>>" + e);
		}
	}

	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {

		// Any other id would get a CategoryFilterLoader over the same section.
		if (id == loaderId) {
			return new CategoryNewsLoader(getActivity(), section);
		} else {
			return new CategoryFilterLoader(getActivity(), section);
		}
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader,
			List<NewsItem> data) {

		// Called even for an empty result, so the progress bar gives way to the no_recent_articles
		// message.
		showContent(true);

		if (data.size() > 0) {
			adapter.setItems(data);
			// Fills the pane only in two-pane layouts; in single-pane layouts this does nothing.
			selectFirstEvent();
		} else {
			getView().findViewById(R.id.no_recent_articles).setVisibility(
					View.VISIBLE);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader) {
		adapter.setItems(null);

	}

	/**
	 * Shows item 0 in the pane and moves the list to it; exceptions are dropped.
	 */
	private void selectFirstEvent() {
		try {
			ScrollView svLayout = (ScrollView) getView().findViewById(
					R.id.selected_event_layout);

			if (svLayout != null) {
				showEvent(0);
				getListView().setSelection(0);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fetches app again if onActivityCreated has not set it.
		if (app == null) {
			app = (MyApplication) getActivity().getApplication();
		}
	}

	/**
	 * Keeps an article that was opened as recently read: a copy under RECENT_FEED_ID, newest row
	 * first, each link once. The loader shows the newest 40 rows and clears older ones.
	 */
	static void markRead(Context context, NewsItem item) {
		ContentResolver resolver = context.getContentResolver();
		// Matches on both categoryID and link, so copies of the same link under other categories
		// stay untouched.
		resolver.delete(NewsProvider.CONTENT_URI, "categoryID = ? and link = ?",
				new String[] { String.valueOf(Category.RECENT_FEED_ID), item.getLink() });

		ContentValues values = new ContentValues();
		// The current time in milliseconds, so a later read gets a larger eventID.
		values.put("eventID", System.currentTimeMillis());
		values.put("categoryID", Category.RECENT_FEED_ID);
		values.put("title", item.getTitle());
		values.put("summary", item.getSummary());
		values.put("date", item.getDate());
		values.put("description", item.getDescription());
		values.put("link", item.getLink());
		values.put("rssSource", item.getRssSource());
		// The imageName column stores the image URL.
		values.put("imageName", item.getImageUrl());
		values.put("categoryName", item.getCategoryName());
		// dateSaved takes the article's own date, the same value as date, and not the time of
		// reading.
		values.put("dateSaved", item.getDate());
		resolver.insert(NewsProvider.CONTENT_URI, values);
	}
}
