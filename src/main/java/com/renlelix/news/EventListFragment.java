/*
 * Shows the articles of a feed given by the static previewFeed, which must be set before
 * onActivityCreated turns it into the Category feedSource. onActivityCreated then picks a headline
 * layout, hides the list behind a progress bar and starts the loader; applyEvents prepends the
 * results and reveals the list. Clicks either fill the detail pane through showEvent, whose
 * listeners read selectedEvent, events and adapter back from this fragment, or hand the items to
 * FullEventActivity through its static fields. saveFeed inserts feedSource and then has
 * SaveArticlesTask call saveEvent for each loaded article.
 */
package com.renlelix.news;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import com.renlelix.provider.NewsProvider;
import com.renlelix.ui.ScrollSpeedListener;
import com.lantemex.ImageLoader;
import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Headlines for the feed built from previewFeed, filled by a CategoryFilterLoader. If the layout holds
 * selected_event_layout (two-pane), a click shows details inline. Otherwise it opens
 * FullEventActivity.
 */
public class EventListFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<List<NewsItem>> {

	/**
	 * Id under which the loader manager keeps this fragment's single loader.
	 */
	private int loaderId = 1;
	HeadlineAdapter adapter;
	/**
	 * Passed to HeadlineAdapter at construction; showEvent and onListItemClick read it by list
	 * position.
	 */
	protected ArrayList<NewsItem> events = new ArrayList<NewsItem>();
	/**
	 * Target width from down_sample_image_width_news_slider, used when loading the detail image.
	 */
	private int imageWidth;
	private MyApplication app;

	private Typeface lightFont;
	private Typeface mediumFont;
	private Category feedSource;
	private ScrollSpeedListener scrollListener;

	/**
	 * Static and read in onActivityCreated: its name becomes the category title and its value the
	 * feed URL, so a null here throws there.
	 */
	public static NamedValue previewFeed;

	/**
	 * Set by showEvent and read at click time by the detail-pane listeners; null until the first
	 * showEvent.
	 */
	NewsItem selectedEvent;

	public static EventListFragment newInstance() {
		return new EventListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width and both fonts are loaded once per instance and reused by every showEvent call.
		imageWidth = getResources().getInteger(
				R.integer.down_sample_image_width_news_slider);

		lightFont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Light.ttf");
		mediumFont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Medium.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Two-pane layouts also contain the selected event's details next to
		// the list
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.event_list, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app = (MyApplication) getActivity().getApplication();

		scrollListener = new ScrollSpeedListener();

		// One above the highest category id in the lifestyle section, e.g. a maximum of 14 gives
		// 15, so the id was free when the fragment started.
		int categoryId=NewsUtils.findMaxCategoryId(getActivity().getContentResolver(),
				Category.SECTION_LIFESTYLE)+1;
		feedSource =new Category(categoryId,Category.SECTION_LIFESTYLE, previewFeed.getName(), Category.VIEW_MODE_LIST, 101,
				0, R.drawable.rss_icon, Category.LAYOUT_DEFAULT, previewFeed.getValue());
		feedSource.setStatus(1);

		// Decide how the headline for each news item will be displayed
		int layoutId = MainActivity.headlineLayout;
		// The feed's own layout style only matters when the app-wide layout is headline_layout_1;
		// any other app-wide layout is used unchanged.
		if (layoutId==R.layout.headline_layout_1) {
			
			if (feedSource.getLayoutStyle() == Category.LAYOUT_WIDE)
				layoutId = R.layout.headline_layout_2;
			else if (feedSource.getLayoutStyle() == Category.LAYOUT_COMPACT)
				layoutId = R.layout.headline_layout_3;
			else
				layoutId = R.layout.headline_layout_1;
		}

		adapter = new HeadlineAdapter(getActivity(), scrollListener, app,
				layoutId, events, false);
		getListView().setScrollingCacheEnabled(false);
		setListAdapter(adapter);

		// The list stays hidden behind the progress bar until a non-empty load reaches
		// applyEvents.
		setContentVisible(false);

		// The same listener instance was given to the adapter, so both work from the same scroll
		// state.
		getListView().setOnScrollListener(scrollListener);

		// Set empty divider
		getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
		getListView().setDividerHeight(
				getResources().getInteger(R.integer.events_list_view_divider));

		getListView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), 0, 0);

		// Prepare the loader. Either re-connect with an existing one,
		// or start a new one.
		getLoaderManager().initLoader(loaderId, null, this);
	}

	/**
	 * The detail pane exists only in two-pane layouts, hence its null checks. Any exception, such
	 * as getView() returning null once the view is gone, is swallowed, so the call then does
	 * nothing.
	 */
	private void setContentVisible(boolean isVisible) {
		try {
			ProgressBar progressBarView = (ProgressBar) getView().findViewById(
					R.id.progressBar);
			ScrollView selectedEventLayout = (ScrollView) getView()
					.findViewById(R.id.selected_event_layout);

			if (isVisible) {
				getListView().setVisibility(View.VISIBLE);
				progressBarView.setVisibility(View.GONE);

				if (selectedEventLayout != null)
					selectedEventLayout.setVisibility(View.VISIBLE);
			} else {
				getListView().setVisibility(View.GONE);
				progressBarView.setVisibility(View.VISIBLE);
				if (selectedEventLayout != null)
					selectedEventLayout.setVisibility(View.GONE);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Needs the two-pane layout, where all these views exist, and a position inside events;
	 * callers check for selected_event_layout first.
	 */
	private void showEvent(int position) {
		selectedEvent = events.get(position);

		TextView titleView = (TextView) getView()
				.findViewById(R.id.event_title);
		TextView dateView = (TextView) getView().findViewById(R.id.event_date);
		TextView summaryView = (TextView) getView().findViewById(
				R.id.event_summary);
		TextView descriptionView = (TextView) getView().findViewById(
				R.id.event_description);
		TextView readMoreView = (TextView) getView().findViewById(
				R.id.readmore_link);
		TextView shareView = (TextView) getView().findViewById(R.id.share_link);
		TextView rssTextView = (TextView) getView().findViewById(
				R.id.event_rss_text);

		SmartImageView fullEventImage = (SmartImageView) getView()
				.findViewById(R.id.full_event_image);

		ImageView playVideoView = (ImageView) getView().findViewById(
				R.id.play_video);
		ImageView fullScreenView = (ImageView) getView().findViewById(
				R.id.full_screen);

		getView().findViewById(R.id.border).setVisibility(View.VISIBLE);
		readMoreView.setVisibility(View.VISIBLE);
		shareView.setVisibility(View.VISIBLE);

		titleView.setTypeface(mediumFont);
		descriptionView.setTypeface(lightFont);
		dateView.setTypeface(lightFont);
		summaryView.setTypeface(lightFont);
		rssTextView.setTypeface(lightFont);

		descriptionView.setLineSpacing(0.0f, 1.3f);
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

		titleView.setText(Html.fromHtml(selectedEvent.getTitle()));
		dateView.setText(selectedEvent.getDate());
		summaryView.setText(selectedEvent.getSummary());
		// Image tags are removed before conversion; the lazy match stops at the first '>', so
		// "<p>Hi<img src='a.jpg'/></p>" becomes "<p>Hi</p>".
		descriptionView.setText(MyApplication
				.htmlToText(selectedEvent.getDescription().toString()
						.replaceAll("<img.+?>", "")));
		rssTextView.setText(selectedEvent.getRssSource());

		// The play button shows only for a non-empty rssSource, the value
		// PlayFragmentVideoClickListener passes on as the video source.
		if (selectedEvent.getRssSource() == null || selectedEvent.getRssSource().equals("")) {
			
			playVideoView.setVisibility(View.GONE);
		} else {
			
			playVideoView.setVisibility(View.VISIBLE);
		}

		// The item shown before may have hidden the picture and its button, or coloured it.
		fullEventImage.setVisibility(View.VISIBLE);
		fullEventImage.setBackgroundResource(0);
		fullScreenView.setVisibility(View.VISIBLE);

		// With an image URL the picture is loaded at imageWidth. Without one, an event with no
		// rssSource hides the picture and the full-screen button, while a video event keeps the
		// picture area as a coloured block and hides only the button.
		if (!selectedEvent.getImageUrl().equals("")) {
			ImageLoader loader = new ImageLoader(getActivity());
			// update the ImageView with the resized image
			loader.into(fullEventImage).loadImage(selectedEvent.getImageUrl(), true, true,
					imageWidth, Constants.GONE, null, Constants.FADE_IN);

		} else {
			if (selectedEvent.getRssSource() == null || selectedEvent.getRssSource().equals("")) {
				fullEventImage.setVisibility(View.GONE);
				fullScreenView.setVisibility(View.GONE);
			} else {
				fullEventImage.setBackgroundColor(getResources().getColor(
						R.color.image_background_headline));
				fullScreenView.setVisibility(View.GONE);
			}
		}

		// Fresh listeners are set on each call, and each reads selectedEvent only when clicked, so
		// they act on the event currently shown.
		readMoreView.setOnClickListener(new OpenFullEventClickListener(this));
		shareView.setOnClickListener(new ShareEventClickListener(this));
		fullEventImage
				.setOnClickListener(new OpenArticleImagesClickListener(this));

		playVideoView
				.setOnClickListener(new PlayFragmentVideoClickListener(this));
	}

	/**
	 * Shares plain text made of the title, " - ", the link, " via " and a fixed handle; the title
	 * also goes in as the subject, and the chooser shows the picker each time.
	 */
	void shareEvent(String eventLink, String title) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// Makes the chosen share activity leave the task when the task is reset, e.g. when the app
		// is relaunched from the home screen.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + eventLink
				+ " via " + "@example_handle");
		getActivity().startActivity(
				Intent.createChooser(sendIntent, "Share via"));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		try {
			ScrollView selectedEventLayout = (ScrollView) getView()
					.findViewById(R.id.selected_event_layout);

			// Two-pane: show the event inline and scroll the detail pane to its top. Single pane:
			// hand the clicked item, the adapter's items and the position to FullEventActivity's
			// static fields before starting it.
			if (selectedEventLayout != null) {
				showEvent(position);
				selectedEventLayout.smoothScrollTo(0, 0);
			} else {
				FullEventActivity.currentNewsItem = events.get(position);
				FullEventActivity.newsItems = adapter.getItems();
				FullEventActivity.currentPosition = position;
				FullEventActivity.returnToMainOnBack = false;
				Intent intent = new Intent(getActivity(),
						FullEventActivity.class);
				startActivity(intent);
			}

			// Marks the clicked row as checked in both modes; any failure is only logged.
			getListView().setItemChecked(position, true);
		} catch (Exception ex) {
			Log.e(">>>>>",
					">>>>>>>>>>exception>>>>>" + ex);
		}
	}

	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
		// feedSource is built in onActivityCreated before initLoader runs, so it is set whenever a
		// new loader is created here.
		return new CategoryFilterLoader(this.getActivity(), feedSource);
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader,
			List<NewsItem> data) {
		loadEvents(loader, data);
	}

	/**
	 * Public entry that does the same as onLoadFinished.
	 */
	public void loadEvents(Loader<List<NewsItem>> loader, List<NewsItem> data) {
		applyEvents(loader, data);
	}

	private void applyEvents(Loader<List<NewsItem>> loader, List<NewsItem> data) {
		// An empty result changes nothing, so the progress bar keeps showing. A non-empty one is
		// prepended above any items already shown, the list is revealed either way, and in
		// two-pane mode the first event is shown.
		if (data.size() > 0) {
			adapter.prependItems(data);

			// change content view
			if (isResumed()) {
				setContentVisible(true);
			} else {
				setContentVisible(true);
			}
			restoreSelection();
		}
	}

	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader) {
		// Hands null to the adapter once the loader's data is no longer valid.
		adapter.addItems(null);
	}

	/**
	 * In the two-pane layout, shows the first event and scrolls the list to
	 * the top.
	 */
	private void restoreSelection() {
		try {
			ScrollView selectedEventlayout = (ScrollView) getView()
					.findViewById(R.id.selected_event_layout);

			if (selectedEventlayout != null) {
				showEvent(0);
				getListView().setSelection(0);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Checks by feed URL, not by the generated category id.
	 */
	public boolean isFeedSaved() {
		return NewsUtils.categoryExists(
				getActivity().getContentResolver(), feedSource.getFeedUrl());
	}

	/**
	 * Articles are stored only when the category insert succeeds; storing runs in the background,
	 * so true comes back before any article is written.
	 */
	public boolean saveFeed() {
		boolean result = false;
		if (NewsUtils.insertCategory(getActivity().getContentResolver(), feedSource)) {
			saveAllEvents();
			result = true;
		}

		return result;
	}

	private void saveAllEvents() {
		// SaveArticlesTask calls saveEvent on its background thread for each item, from last to
		// first.
		SaveArticlesTask saveTask = new SaveArticlesTask(EventListFragment.this, events);
		saveTask.execute();
	}

	/**
	 * Inserts the event unless a row with status 1, the event's category id and the same link
	 * already exists. The new row takes its categoryID from feedSource and uses the article's date
	 * as dateSaved. Exceptions are swallowed, so a failing article is skipped and the loop goes
	 * on.
	 */
	public void saveEvent(NewsItem event) {
		try {
			ContentResolver cr = getActivity().getContentResolver();

			String where = "status=1 and categoryID=" + event.getCategoryId()
					+ " and link = ?";
			String[] params = { event.getLink() };

			Cursor articleCursor = cr.query(NewsProvider.CONTENT_URI, null,
					where, params, null);

			int count = articleCursor.getCount();

			// only insert articles that are not saved yet
			if (count == 0) {

				ContentValues values = new ContentValues();

				values.put("eventID", event.getId());
				values.put("categoryID",
						feedSource.getCategoryId());
				values.put("title", event.getTitle());
				values.put("summary", event.getSummary());
				values.put("date", event.getDate());
				values.put("description", event.getDescription());
				values.put("link", event.getLink());
				values.put("rssSource", event.getRssSource());
				values.put("imageName", event.getImageUrl());
				values.put("categoryName", event.getCategoryName());
				values.put("dateSaved", event.getDate());

				cr.insert(NewsProvider.CONTENT_URI, values);
			}

			articleCursor.close();
		} catch (Exception ex) {

		}

	}

	@Override
	public void onResume() {
		// The application reference is fetched again if it was not set.
		super.onResume();
		if (app == null)
			app = (MyApplication) getActivity().getApplication();
	}
}
