/*
 * Builds a Category query for one section and drives a chain of loaders from it. onActivityCreated
 * starts the section loader. When it delivers, the adapter is filled and restartSectionLoaders
 * starts either the default loader or one loader per disabled society category; their non-empty
 * results are prepended, marked enabled and saved to NewsProvider. Pull to refresh reruns those
 * follow-up loaders through restartAllLoaders. On layouts with a detail panel, showSelectedEvent
 * draws one item beside the list, and its buttons act on selectedEvent. Everything depends on
 * MainActivity.sectionGroups being filled; without it the fragment only starts LoadingActivity.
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
import android.support.v4.util.LongSparseArray;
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

import com.renlelix.ui.ScrollSpeedListener;
import com.renlelix.loader.CategoryFilterLoader;
import com.renlelix.loader.SectionNewsLoader;
import com.renlelix.provider.NewsProvider;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;
import pulltorefresh.library.core.ui.widget.PullToRefreshHelper;
import pulltorefresh.library.core.ui.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one section's news items. The section loader runs first, then the default or per-category
 * loaders. When the layout has selected_event_layout, the chosen item is shown beside the list;
 * otherwise FullEventActivity opens.
 */
public class SectionEventListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<NewsItem>>, RefreshListener {

    /**
     * Per-category loaders use the category id as loader id. onCreateLoader tests these two fixed
     * ids first, so a category with id 1 or 2 would get the fixed loader instead.
     */
    protected int defaultLoaderId = 1;
    /**
     * Id of the section loader, which onActivityCreated starts first. deliverEvents appends its
     * results instead of prepending them and never saves them.
     */
    protected int eventsLoaderId = 2;
    /**
     * Built over eventList in onActivityCreated, and left null when sectionGroups was empty.
     */
    protected HeadlineAdapter adapter;
    /**
     * Set by the first non-empty result from the default loader or a category loader, and never
     * cleared here.
     */
    protected boolean dataLoaded = false;
    protected boolean initialized = false;
    /**
     * The list the adapter was built over; showSelectedEvent and onListItemClick index it by row
     * position.
     */
    protected ArrayList<NewsItem> eventList = new ArrayList<NewsItem>();
    protected boolean unusedFlag = false;
    /**
     * Set by prepareQuery. The section and default loaders read it, and deliverEvents falls back
     * to it when queriesById has no entry for a loader id.
     */
    protected Category query;
    /**
     * Read from the arguments in onCreate and mapped by prepareQuery to a feed and a search
     * string.
     */
    protected int sectionId;
    /**
     * The item drawn in the detail panel; its click listeners read this field at the moment they
     * are tapped.
     */
    NewsItem selectedEvent;
    private PullToRefreshHelper pullToRefresh;
    /**
     * The refreshing_progress view, handed to PullToRefreshHelper as its indicator.
     */
    private ProgressBar progressBar;
    private MyApplication app;
    /**
     * Loaded once in onCreate from the app's font assets and applied to the panel in
     * showSelectedEvent.
     */
    private Typeface lightTypeface, mediumTypeface;
    /**
     * Read in onCreate from a resource integer and passed to the image loader for the panel
     * picture.
     */
    private int imageWidth;
    //Help make it easy to find the right query when a loader is returning results
    private LongSparseArray<Category> queriesById = new LongSparseArray<Category>();

    /**
     * One instance is shared by the adapter and the list view's scroll callbacks.
     */
    private ScrollSpeedListener scrollListener;

    public SectionEventListFragment() {
        // Required empty public constructor
    }

    /**
     * A reset of any loader, section or category, passes null to addItems.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        adapter.addItems(null);
    }

    /**
     * The section id travels in the arguments Bundle under "FRAGMENTSECTIONID", which onCreate
     * reads back. Arguments survive fragment re-creation, while constructor parameters would not.
     */
    public static SectionEventListFragment newInstance(int sectionId) {
        SectionEventListFragment fragment = new SectionEventListFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENTSECTIONID", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if the fragment was built without arguments, so create it through newInstance.
        sectionId = getArguments().getInt("FRAGMENTSECTIONID");

        imageWidth = getResources().getInteger(R.integer.down_sample_image_width_news_slider);

        lightTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
        mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would add it twice.
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.event_list, container, false);
        // Found before the view is returned, so onActivityCreated can hand it to pullToRefresh.
        progressBar = (ProgressBar) view.findViewById(R.id.refreshing_progress);

        return view;
    }

    @Override
    public void onLoadFinished(Loader loader, List data) {
        // Every loader delivers here, and deliverEvents tells them apart by loader id.
        deliverEvents(loader, data);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // sectionGroups is static state on MainActivity. When it is empty, LoadingActivity starts
        // instead, and adapter, query and pullToRefresh stay null.
        if (MainActivity.sectionGroups != null && MainActivity.sectionGroups.size() > 0) {
            app = (MyApplication) getActivity().getApplication();

            scrollListener = new ScrollSpeedListener();
            // The row layout comes from static state on MainActivity, as in SavedArticlesFragment.
            int layout = MainActivity.headlineLayout;
            adapter = new HeadlineAdapter(getActivity(), scrollListener, app, layout, eventList, true);

            getListView().setScrollingCacheEnabled(false);
            setListAdapter(adapter);
            // The list stays hidden behind the progress bar until deliverEvents shows it.
            setListVisible(false);

            getListView().setOnScrollListener(scrollListener);
            // A transparent divider keeps a gap between rows, sized by a resource integer, without
            // drawing a line.
            getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
            getListView().setDividerHeight(getResources().getInteger(R.integer.events_list_view_divider));
            getListView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), 0, 0);

            //Set up pull to refresh
            pullToRefresh = new PullToRefreshHelper((SherlockFragmentActivity) getActivity(), progressBar, RefreshOptions.DEFAULT);
            // Registering this fragment as the RefreshListener routes a pull gesture to
            // onRefreshStarted.
            pullToRefresh.addRefreshableView(getListView(), this);

            // Must run before initLoader, because onCreateLoader builds its loaders from query.
            prepareQuery();
            // initLoader reuses a loader that already exists under this id, for example after a
            // configuration change, rather than starting a new one. Its results still arrive
            // through onLoadFinished.
            getLoaderManager().initLoader(eventsLoaderId, null, this);
        } else {
            //Bring up the loading activity
            Intent i = new Intent(getActivity(), LoadingActivity.class);
            // NO_HISTORY keeps LoadingActivity off the back stack once it is left.
            // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
    }

    /**
     * Maps the section to a feed id and a category search string. Any other section,
     * SECTION_SOCIETY included, gets TWITTER_FEED_ID and an empty search string.
     */
    private void prepareQuery() {
        int feedId;
        String searchQuery;
        // Each section's order constant indexes sectionGroups, so buildIdString lists that
        // section's categories.
        if (sectionId == Category.SECTION_NEWS) {
            feedId = Category.FEED_ID_59;
            searchQuery = buildIdString(Category.NEWS_ORDER);
        } else if (sectionId == Category.SECTION_BUSINESS) {
            feedId = Category.FEED_ID_61;
            searchQuery = buildIdString(Category.BUSINESS_ORDER);
        } else if (sectionId == Category.SECTION_SPORTS) {
            feedId = Category.FEED_ID_62;
            searchQuery = buildIdString(Category.SPORTS_ORDER);
        } else if (sectionId == Category.SECTION_TECHNOLOGY) {
            feedId = Category.FEED_ID_63;
            searchQuery = buildIdString(Category.TECHNOLOGY_ORDER);
        } else if (sectionId == Category.SECTION_LIFESTYLE) {
            feedId = Category.FEED_ID_64;
            searchQuery = buildIdString(Category.LIFESTYLE_ORDER);
        } else {
            feedId = Category.TWITTER_FEED_ID;
            searchQuery = "";
        }

        // Only the feed id and the section id vary between sections; the search string is attached
        // after construction.
        query = new Category(feedId, sectionId, "", 0, 0, 0, 0, 0);
        query.setSearchQuery(searchQuery);
    }

    /**
     * Joins "id,sourceId" pairs with "|". For example, categories (5, 2) and (7, 3) give
     * "5,2|7,3", and an empty category list gives "". order must be a valid index into
     * sectionGroups.
     */
    private String buildIdString(int order) {
        String idString = "";

        ArrayList<Category> categories = MainActivity.sectionGroups.get(order).getCategories();

        for (Category category : categories) {
            if (idString.equals("")) {
                // The second value of each pair comes from getCategoryOrder().
                idString = category.getCategoryId() + "," + category.getCategoryOrder();
            } else {
                idString = idString + "|" + category.getCategoryId() + "," + category.getCategoryOrder();
            }
        }

        return idString;
    }

    /**
     * Looks up R.id.progressBar in the view, not the refreshing_progress field. Any exception,
     * such as getView() being null, is swallowed, which makes the call a no-op.
     */
    protected void setListVisible(boolean visible) {
        try {
            ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
            // Null in layouts without the detail panel; then only the list and the spinner switch.
            ScrollView selectedEventLayout = (ScrollView) getView().findViewById(R.id.selected_event_layout);
            if (visible) {
                getListView().setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                //Large devices - show the selected event
                if (selectedEventLayout != null) {
                    selectedEventLayout.setVisibility(View.VISIBLE);
                }
            } else {
                getListView().setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if (selectedEventLayout != null) {
                    selectedEventLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Indexes eventList by list position, so eventList must match the adapter's rows.
     */
    private void showSelectedEvent(int position) {
        selectedEvent = eventList.get(position);
        TextView title = (TextView) getView().findViewById(R.id.event_title);
        TextView date = (TextView) getView().findViewById(R.id.event_date);
        TextView summary = (TextView) getView().findViewById(R.id.event_summary);
        TextView description = (TextView) getView().findViewById(R.id.event_description);
        TextView readMore = (TextView) getView().findViewById(R.id.readmore_link);
        TextView shareLink = (TextView) getView().findViewById(R.id.share_link);
        TextView rssSource = (TextView) getView().findViewById(R.id.event_rss_text);
        SmartImageView image = (SmartImageView) getView().findViewById(R.id.full_event_image);
        ImageView playVideo = (ImageView) getView().findViewById(R.id.play_video);
        ImageView fullScreen = (ImageView) getView().findViewById(R.id.full_screen);

        View border = getView().findViewById(R.id.border);
        // Shown on every call, so the panel's border and links are visible once any item has been
        // drawn.
        border.setVisibility(View.VISIBLE);
        readMore.setVisibility(View.VISIBLE);
        shareLink.setVisibility(View.VISIBLE);

        title.setTypeface(mediumTypeface);
        description.setTypeface(lightTypeface);
        date.setTypeface(lightTypeface);
        summary.setTypeface(lightTypeface);
        rssSource.setTypeface(lightTypeface);

        // With no extra spacing and a 1.3 multiplier, lines sit 30% further apart than normal.
        description.setLineSpacing(0, 1.3f);
        // Makes the links inside the description clickable.
        description.setMovementMethod(LinkMovementMethod.getInstance());

        // Html.fromHtml turns tags and entities in the title into styled text, while date and
        // summary are set as plain strings.
        title.setText(Html.fromHtml(selectedEvent.getTitle()));
        date.setText(selectedEvent.getDate());
        summary.setText(selectedEvent.getSummary());
        // The non-greedy pattern removes each img tag separately, so "a<img src=x>b" becomes "ab".
        // getDescription() must not be null.
        description.setText(MyApplication.htmlToText(selectedEvent.getDescription().toString().replaceAll("<img.+?>", "")));
        rssSource.setText(selectedEvent.getRssSource());
        // A non-empty rssSource is what PlaySectionVideoClickListener passes to VideoItem, so the play
        // button shows only then.
        if (selectedEvent.getRssSource() == null || selectedEvent.getRssSource().equals("")) {
            playVideo.setVisibility(View.GONE);
        } else {
            playVideo.setVisibility(View.VISIBLE);
        }

        // The item shown before may have hidden the picture and its button, or coloured it.
        image.setVisibility(View.VISIBLE);
        image.setBackgroundResource(0);
        fullScreen.setVisibility(View.VISIBLE);

        // getImageUrl() must not be null. With no image, a video item keeps a coloured
        // placeholder, and any other item hides the image entirely.
        if (!selectedEvent.getImageUrl().equals("")) {
            // A new loader is made for each selection, and the imageWidth read in onCreate is one
            // of its arguments.
            com.lantemex.ImageLoader imageLoader = new com.lantemex.ImageLoader(getActivity());
            imageLoader.into(image)
                    .loadImage(selectedEvent.getImageUrl(), true, true, imageWidth, Constants.GONE, null, Constants.FADE_IN);
        } else {
            if (selectedEvent.getRssSource() != null && !selectedEvent.getRssSource().equals("")) {
                image.setBackgroundColor(getResources().getColor(R.color.image_background_headline));
                fullScreen.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.GONE);
                fullScreen.setVisibility(View.GONE);
            }
        }

        // The listeners read fragment.selectedEvent at click time, so they follow later
        // selections.
        readMore.setOnClickListener(new OpenSectionEventClickListener(this));
        shareLink.setOnClickListener(new ShareSectionEventClickListener(this));
        image.setOnClickListener(new OpenSectionImagesClickListener(this));
        playVideo.setOnClickListener(new PlaySectionVideoClickListener(this));
    }

    void shareEvent(String sourceUrl, String title) {
        Intent shareIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // This flag clears the chosen share activity from the task when the task is reset, such as
        // on relaunch from the launcher.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, title + " - "
                + sourceUrl + " via " + "@headlinefeed");

        // The chooser titled Share via lets the user pick the receiving app each time.
        getActivity().startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Without selected_event_layout, the item is passed through static fields of
     * FullEventActivity, which are set before startActivity. Errors are only logged.
     */
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        try {
            // The same panel lookup as setListVisible chooses between drawing the item in place
            // and opening a new screen.
            ScrollView selectedEventLayout = (ScrollView) getView().findViewById(R.id.selected_event_layout);
            if (selectedEventLayout != null) {
                showSelectedEvent(position);
                selectedEventLayout.smoothScrollTo(0, 0);
            } else {
                FullEventActivity.currentNewsItem = eventList.get(position);
                // The adapter's full list and the position go along, not only the tapped item.
                FullEventActivity.newsItems = adapter.getItems();
                FullEventActivity.currentPosition = position;
                FullEventActivity.returnToMainOnBack = false;
                startActivity(new Intent(getActivity(), FullEventActivity.class));
            }
            // Runs after either branch, so the tapped row is marked checked in both layouts.
            getListView().setItemChecked(position, true);

        } catch (Exception ex) {
            Log.e(">>>>>", ">>>>>>>>>ERROR>>>>" + ex);
        }
    }

    /**
     * query must already be set by prepareQuery. Any other id is looked up in queriesById, and an
     * unknown id returns null.
     */
    @Override
    public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
        Loader<List<NewsItem>> loader = null;
        if (id == eventsLoaderId) {
            loader = new SectionNewsLoader(getActivity(), query);
        } else if (id == defaultLoaderId) {
            loader = new CategoryFilterLoader(getActivity(), query);
        } else {
            // This local query shadows the field; it is the category stored by
            // restartSectionLoaders or restartAllLoaders.
            Category query = queriesById.get(id);
            if (query != null) {
                loader = new CategoryFilterLoader(getActivity(), query);
            }
        }
        return loader;
    }

    /**
     * data must not be null, and pullToRefresh must be set. Section results go through addItems;
     * every other loader's results are prepended and saved.
     */
    public void deliverEvents(Loader<List<NewsItem>> loader, List<NewsItem> data) {
        // Check for refresh
        if (pullToRefresh.isRefreshing()) {
            // Stop animating refresh view
            pullToRefresh.setRefreshComplete();
        }
        if (loader.getId() == eventsLoaderId) {
            // An empty section result leaves the list hidden behind the progress bar until a later
            // delivery shows it.
            if (data.size() > 0) {
                adapter.addItems(data);
                // The list should now be shown.
                if (isResumed()) {
                    setListVisible(true);
                } else {
                    setListVisible(true);
                }

                // With a detail panel present, row 0 is drawn there as soon as the first results
                // arrive.
                selectFirstEvent();
            }
            // Runs even when the section loader returned nothing, so category loading still
            // starts.
            restartSectionLoaders();
        } else {
            if (data.size() > 0) {
                adapter.prependItems(data);
                // The list should now be shown.
                if (isResumed()) {
                    setListVisible(true);
                } else {
                    setListVisible(true);
                }
                // A society category loader enables its own category; the default loader enables query.
                queriesById.get(loader.getId(), query).setEnabled(true);
                // Once set, restartSectionLoaders stops restarting the default loader for
                // non-society sections.
                dataLoaded = true;
                // Only default or category results are saved; the section loader's results never
                // reach saveEventsAsync.
                saveEventsAsync(data);
                selectFirstEvent();
            } else {
                // The list is shown even on empty results, so the progress bar does not stay up.
                setListVisible(true);
            }
        }

    }

    /**
     * Categories go into queriesById before any restartLoader call, because restartLoader calls
     * onCreateLoader right away and it must find the query by id. Only categories whose isEnabled
     * is false are reloaded.
     */
    private void restartSectionLoaders() {
        // Society sections load each category separately, and every other section uses the single
        // default loader.
        if (query.getSectionId() == Category.SECTION_SOCIETY) {
            ArrayList<Category> allSocietyCategories = MainActivity.sectionGroups.get(Category.SOCIETY_ORDER)
                    .getCategories();
            for (Category cat : allSocietyCategories) {
                queriesById.put(cat.getCategoryId(), cat);
            }

            // The list is read a second time, and every category still marked disabled gets a
            // loader keyed by its own category id.
            ArrayList<Category> disabledSocietyCategories = MainActivity.sectionGroups.get(Category.SOCIETY_ORDER)
                    .getCategories();
            for (Category cat : disabledSocietyCategories) {
                // deliverEvents sets isEnabled after a non-empty result, so a category that
                // already returned items is skipped here on later section deliveries.
                if (!cat.isEnabled()) {
                    getLoaderManager().restartLoader(cat.getCategoryId(), null, this);
                }
            }
        } else {
            if (!dataLoaded) {
                // restartLoader, unlike initLoader, drops any earlier loader with this id and
                // loads again from scratch.
                getLoaderManager().restartLoader(defaultLoaderId, null, this);
            }
        }
    }

    /**
     * Unlike restartSectionLoaders, this ignores dataLoaded and isEnabled and restarts every
     * loader.
     */
    private void restartAllLoaders() {
        if (query.getSectionId() == Category.SECTION_SOCIETY) {
            ArrayList<Category> categories = MainActivity.sectionGroups.get(Category.SOCIETY_ORDER).getCategories();
            for (Category cat : categories) {
                queriesById.put(cat.getCategoryId(), cat);
            }

            ArrayList<Category> societyCategories = MainActivity.sectionGroups.get(Category.SOCIETY_ORDER).getCategories();
            for (Category cat : societyCategories) {
                getLoaderManager().restartLoader(cat.getCategoryId(), null, this);
            }
        } else {
            // The section loader is not restarted, so a refresh only rereads the default or
            // category loaders and prepends what they return.
            getLoaderManager().restartLoader(defaultLoaderId, null, this);
        }
    }

    /**
     * Acts only when the detail panel exists. Exceptions, such as an empty eventList, are ignored.
     */
    protected void selectFirstEvent() {
        try {
            ScrollView selectedEventLayout = (ScrollView) getView().findViewById(R.id.selected_event_layout);
            if (selectedEventLayout != null) {
                showSelectedEvent(0);
                // setSelection(0) brings the list back to its top row to match the panel.
                getListView().setSelection(0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * execute() uses AsyncTask's default executor, which is serial from API 11 on.
     */
    protected void saveEventsAsync(List<NewsItem> data) {
        SaveEventsTask saveTask = new SaveEventsTask(this, data);
        saveTask.execute();
    }

    /**
     * Inserts an item only when no row with status=1 and the same categoryID and link exists. The
     * link is bound as a selection argument. dateSaved takes the item's date. On any exception the
     * item is skipped.
     */
    public void saveEvent(NewsItem item) {
        // Check if this already exists in the database
        try {
            ContentResolver cr = getActivity().getContentResolver();
            // categoryID is concatenated as an int, while link is bound through ?, so quotes or
            // other characters in the link cannot break the selection.
            String where = "status=1 and categoryID=" + item
                    .getCategoryId() + " and link = ?";
            String[] selectionArargs = new String[]{item.getLink()};
            Cursor existsCursor = cr.query(NewsProvider.CONTENT_URI, null, where, selectionArargs, null);
            if (existsCursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("eventID", item.getId());
                values.put("categoryID", item.getCategoryId());
                values.put("title", item.getTitle());
                values.put("summary", item.getSummary());
                values.put("date", item.getDate());
                values.put("description", item.getDescription());
                values.put("link", item.getLink());
                values.put("rssSource", item.getRssSource());
                // imageName holds the image URL; SavedArticlesFragment reads a column of the same
                // name back into setImageUrl.
                values.put("imageName", item.getImageUrl());
                values.put("categoryName", item.getCategoryName());
                values.put("dateSaved", item.getDate());

                cr.insert(NewsProvider.CONTENT_URI, values);

            }
            existsCursor.close();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // app is set in onActivityCreated only when sectionGroups is non-empty, so it is fetched
        // here when missing.
        if (app == null) {
            app = (MyApplication) getActivity().getApplication();
        }
    }

    /**
     * Invoked through the listener registered with pullToRefresh.addRefreshableView(getListView(), this).
     */
    @Override
    public void onRefreshStarted(View view) {
        restartAllLoaders();
    }

}
