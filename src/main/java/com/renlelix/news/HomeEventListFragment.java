/*
 * Builds the home screen's list of section rows, each showing a few headlines from one feed group.
 * After onActivityCreated finds MainActivity.sectionGroups ready, it creates the adapter over
 * sectionsMap, which both sides share, and starts the latest-news loader. Every result arrives in
 * onEventsLoaded, which sorts items into sectionsMap by category id and notifies the adapter. Each
 * latest-news result also restarts the section loader and the My Feed refresh loader, and pull to
 * refresh restarts them as well. Content stays hidden behind a progress bar until a result is
 * shown.
 */
package com.renlelix.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renlelix.loader.CategoryFilterLoader;
import com.renlelix.loader.RecentNewsLoader;
import com.renlelix.ui.ScrollSpeedListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import pulltorefresh.library.core.ui.widget.PullToRefreshHelper;
import pulltorefresh.library.core.ui.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeEventListFragment extends ListFragment implements LoaderCallbacks<List<NewsItem>>, RefreshListener
{
	/**
	 * Home feed category whose search query is the comma list from buildSectionKey. The
	 * latest-news and section loaders both load it, so it must be set before the first loader is
	 * created.
	 */
	protected Category eventFeed;
	
	private MyApplication application;
	
	private int imageWidth;
	private ProgressBar progressBar;
	
	private Typeface lightTypeface;
	private Typeface mediumTypeface;
	
	private PullToRefreshHelper refreshHelper;
	private ScrollSpeedListener scrollListener;
	
	protected HomeSectionAdapter sectionAdapter;
	/**
	 * In onCreateLoader, latestLoaderId gives a RecentNewsLoader and sectionLoaderId gives a
	 * CategoryFilterLoader on eventFeed. Any other id, in practice refreshLoaderId, gives the
	 * refresh loader on the Lifestyle group's first category.
	 */
	protected int latestLoaderId = 1;
	protected int sectionLoaderId = 2;
	protected int refreshLoaderId = 3;
	protected boolean loading = false;
	/**
	 * Section lists keyed by feed id; this same instance is handed to HomeSectionAdapter, so
	 * changes here show once notifyDataSetChanged is called. SparseArray keeps its keys sorted, so
	 * rows appear in ascending feed-id order. A section exists only after an item has been added
	 * to it.
	 */
	protected SparseArray<ArrayList<NewsItem>> sectionsMap = new SparseArray<ArrayList<NewsItem>>();
	protected boolean refreshing = false;
	
	public static HomeEventListFragment newInstance()
	{
		return new HomeEventListFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		imageWidth = getResources().getInteger(R.integer.down_sample_image_width_news_slider);
		
		lightTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
		mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.home_event_list, container, false);
		
		// This bar is handed to the pull-to-refresh helper; showContent toggles a different view,
		// progressBar, from the same layout.
		progressBar = (ProgressBar)view.findViewById(R.id.refreshing_progress);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
	    // without the section groups, fall back to the loading screen
        if (MainActivity.sectionGroups != null && MainActivity.sectionGroups.size() > Category.LIFESTYLE_ORDER)
        {
        	// The size check above also guarantees that index LIFESTYLE_ORDER exists, which
        	// onCreateLoader and restartLoaders read without checking again.
        	application = (MyApplication)getActivity().getApplication();
        	
        	scrollListener = new ScrollSpeedListener();
    		
    		// set adapter
			sectionAdapter = new HomeSectionAdapter(getActivity(), scrollListener, application, sectionsMap);
    		
    		getListView().setScrollingCacheEnabled(false);
	        setListAdapter(sectionAdapter);
	        // Hides the list and shows the spinner until onEventsLoaded calls showContent(true).
	        showContent(false);
	        
	        // The adapter reads this listener's scroll speed to time each row's entry animation.
	        getListView().setOnScrollListener(scrollListener);
	        getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
	        getListView().setDividerHeight(getResources().getInteger(R.integer.home_events_list_view_divider));
	        getListView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), 0, 0);
	        
	        // attach pull to refresh
	        refreshHelper = new PullToRefreshHelper((SherlockFragmentActivity)getActivity(), progressBar, RefreshOptions.DEFAULT);
	        // A pull calls onRefreshStarted, and onEventsLoaded ends the indicator. setupEventFeed
	        // must run before the loader is started below, since onCreateLoader passes eventFeed
	        // to the new loader.
	        refreshHelper.addRefreshableView(getListView(), this);
	        
	        // set up event feed
	        setupEventFeed();
	        
	    	// load fresh events
	        getLoaderManager().initLoader(latestLoaderId, null, this);
        }
        else
        {
        	// return to LoadingActivity
        	Intent intent = new Intent(getActivity(), LoadingActivity.class);
    		// NO_HISTORY keeps LoadingActivity off the back stack once the user leaves it, and
    		// REORDER_TO_FRONT brings an existing instance forward instead of creating another.
    		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    		startActivity(intent);
        }
    }
	
	/**
	 * Index into the Lifestyle group's categories used by the refresh loader; it is always 0, so
	 * the group's first category is used.
	 */
	private int currentLoaderArg() {
		return 0;
	}
    
	private void setupEventFeed()
	{
		eventFeed = new Category(Category.HOME_FEED_ID, 0, "", 0, 0, 0, 0, 0);
		// MainActivity's show flags are read once here; changing them later leaves this query as
		// it is until setupEventFeed runs again.
		eventFeed.setSearchQuery(buildSectionKey());
    }
	
	private String buildSectionKey()
    {
		// The key is "0" followed by ",id" for every category of each group whose MainActivity
		// flag is set. A set showNewsSection with categories 4 and 7 gives "0,4,7".
		String key = "0";
		
		// Each group has its own try, so a group that throws, for example when its index is
		// missing from sectionGroups, adds none of its ids. The += only assigns after
		// buildSectionPath returns, and the later groups still run.
		try {
			if (MainActivity.showNewsSection)
			{
				key += buildSectionPath(Category.NEWS_ORDER);
			}
    	}
    	catch(Exception e) { }
		
		try {
			if (MainActivity.showBusinessSection)
			{
				key += buildSectionPath(Category.BUSINESS_ORDER);
			}
    	}
    	catch(Exception e) { }
		
		try {
			if (MainActivity.showSportsSection)
			{
				key += buildSectionPath(Category.SPORTS_ORDER);
			}
    	}
    	catch(Exception e) { }
		
		try {
			if (MainActivity.showTechnologySection)
			{
				key += buildSectionPath(Category.TECHNOLOGY_ORDER);
			}
    	}
    	catch(Exception e) { }
    	
    	try {
    		// The lifestyle flag selects the SOCIETY_ORDER group.
    		if (MainActivity.showLifestyleSection)
    		{
    			key += buildSectionPath(Category.SOCIETY_ORDER);
    		}
    	}
    	catch(Exception e) { }
    	
    	return key;
    }
	
	private String buildSectionPath(int sectionId)
	{
		// An empty group returns an empty string and adds nothing to the key; ids follow the order
		// of getCategories().
		String path = "";
		
		for (Category section : MainActivity.sectionGroups.get(sectionId).getCategories())
		{
			path += "," +  section.getCategoryId();
		}
    	
		return path;
	}
	
	protected void showContent(boolean shown)
    {
        // Any exception is ignored, such as getView() returning null before the view exists or
        // after it has been destroyed.
        try
    	{
            // This is the layout's progressBar view, not the refreshing_progress bar held in the
            // progressBar field.
            ProgressBar progressBar = (ProgressBar)getView().findViewById(R.id.progressBar);
            
            if (shown)
            {
                getListView().setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                getListView().setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
    	}
    	catch (Exception e) { }
    }
	
	@Override
	public Loader<List<NewsItem>> onCreateLoader(int loaderId, Bundle args)
	{
		Loader<List<NewsItem>> loader = null;
		 
        if (loaderId == latestLoaderId)
        {
        	loader = new RecentNewsLoader(getActivity(), eventFeed);
        }
        else if (loaderId == sectionLoaderId)
        {	
        	loader = new CategoryFilterLoader(getActivity(), eventFeed);
        }
        else
        {
        	// Reached for refreshLoaderId or any other id. With no categories in the Lifestyle
        	// group this method returns null, which restartLoaders avoids by not restarting the
        	// refresh loader then.
        	if (MainActivity.sectionGroups.get(Category.LIFESTYLE_ORDER).getCategories().size() > 0)
    		{
	        	// currentLoaderArg() is 0, so the group's first category drives the refresh.
	        	Category loaderCategory = MainActivity.sectionGroups.get(Category.LIFESTYLE_ORDER).getCategories().get(currentLoaderArg());
	        	
	            if (loaderCategory != null)
	            {
	            	loader = new CategoryFilterLoader(getActivity(), loaderCategory);
	            }
    		}
        }
		 
        return loader;
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> newsItems)
	{
		onEventsLoaded(loader, newsItems);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		// Passing null adds nothing and only notifies the adapter; sectionsMap keeps the items it
		// already holds.
		distributeEvents(null);
	}
	
	public void onEventsLoaded(Loader<List<NewsItem>> loader, List<NewsItem> newsItems)
    {
    	// Ends a pull-to-refresh indicator as soon as any loader delivers, not only after the last
    	// of the restarted loaders.
    	if (refreshHelper.isRefreshing()) refreshHelper.setRefreshComplete();
    	
    	if (loader.getId() == latestLoaderId)
		{
			// An empty latest result leaves the spinner showing. The loaders restarted below still
			// run, and the section result then shows the content whatever its size.
			if (newsItems.size() > 0) {
				// distribute events
				distributeEvents(newsItems);
				
	 	    	// show content
	 	    	showContent(true);
			}
 	    	
 	    	// restart loaders
 	    	restartLoaders();
		}
		else if (loader.getId() == refreshLoaderId)
    	{
			// Refresh results go only to My Feed through addEvents, whatever their category ids.
			if (newsItems.size() > 0)
	    	{
				// add events
				addEvents(newsItems);
				
				eventFeed.setEnabled(true);
	    	}
			
			// show content
	    	showContent(true);
    	}
		else
		{
			if (newsItems.size() > 0) {
				// Fresh section results take the place of the sections shown; My Feed keeps its
				// own items.
				ArrayList<NewsItem> myFeed = sectionsMap.get(Category.FEED_ID_59);
				sectionsMap.clear();
				if (myFeed != null) sectionsMap.put(Category.FEED_ID_59, myFeed);
				
				// distribute events
				distributeEvents(newsItems);
			}
 	    	
 	    	// show content
 	    	showContent(true);
		}
    }
	
	private void restartLoaders() {
		// Without My Feed sources onCreateLoader has no refresh loader to give.
		if (MainActivity.sectionGroups.get(Category.LIFESTYLE_ORDER).getCategories().size() > 0)
			getLoaderManager().restartLoader(refreshLoaderId, null, this);
		// restartLoader, unlike initLoader, always starts a fresh load instead of redelivering an
		// earlier result for the same id.
		getLoaderManager().restartLoader(sectionLoaderId, null, this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Sets the application object when onActivityCreated took the LoadingActivity branch and
		// never set it.
		if (application == null) application = (MyApplication)getActivity().getApplication();
	}
	
	@Override // for pull to refresh
	public void onRefreshStarted(View view)
	{
		restartLoaders();
	}
    
	public void addEvents(List<NewsItem> newsItems)
	{
		if (newsItems != null)
		{
			// Every item goes to My Feed regardless of its category id; addToMyFeedSection skips
			// items already there.
			for (int i = newsItems.size()-1; i >= 0; i--)
			{
				addToMyFeedSection(newsItems.get(i));
			}
		}
		
		// Runs even when newsItems is null, so the adapter is notified in every case.
		sectionAdapter.notifyDataSetChanged();
	}
	
	public void distributeEvents(List<NewsItem> newsItems)
	{
		if (newsItems != null)
		{
			// sort each item into its section by category id
			for (int i = newsItems.size()-1; i >= 0; i--)
			{
				NewsItem tmpEvent = newsItems.get(i);
				
				// Ranges are tried first, each start inclusive and end exclusive; single ids are
				// checked only for items outside every range, and anything left goes to My Feed.
				// An item whose id equals a range's end value falls through to the later checks.
				if (tmpEvent.getCategoryId() >= FeedIds.NEWS_RANGE_START && tmpEvent.getCategoryId() < FeedIds.NEWS_RANGE_END) {
					addToNewsSection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() >= FeedIds.BUSINESS_RANGE_START && tmpEvent.getCategoryId() < FeedIds.BUSINESS_RANGE_END) {
					addToBusinessSection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() >= FeedIds.SPORTS_RANGE_START && tmpEvent.getCategoryId() < FeedIds.SPORTS_RANGE_END) {
					addToSportsSection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() >= FeedIds.TECHNOLOGY_RANGE_START && tmpEvent.getCategoryId() < FeedIds.TECHNOLOGY_RANGE_END) {
					addToTechnologySection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() >= FeedIds.LIFESTYLE_RANGE_START && tmpEvent.getCategoryId() < FeedIds.LIFESTYLE_RANGE_END) {
					addToLifestyleSection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() == FeedIds.NEWS_ID_1 || tmpEvent.getCategoryId() == FeedIds.NEWS_ID_2 || tmpEvent.getCategoryId() == FeedIds.NEWS_ID_3) {
					addToNewsSection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() == FeedIds.BUSINESS_ID_1 || tmpEvent.getCategoryId() == FeedIds.BUSINESS_ID_2 || tmpEvent.getCategoryId() == FeedIds.BUSINESS_ID_3 || tmpEvent.getCategoryId() == FeedIds.BUSINESS_ID_4 || tmpEvent.getCategoryId() == FeedIds.BUSINESS_ID_5 || tmpEvent.getCategoryId() == FeedIds.BUSINESS_ID_6) {
					addToBusinessSection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() == FeedIds.SPORTS_ID_1 || tmpEvent.getCategoryId() == FeedIds.SPORTS_ID_2 || tmpEvent.getCategoryId() == FeedIds.SPORTS_ID_3) {
					addToSportsSection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() == FeedIds.TECHNOLOGY_ID_1 || tmpEvent.getCategoryId() == FeedIds.TECHNOLOGY_ID_2) {
					addToTechnologySection(tmpEvent);
				}
				else if (tmpEvent.getCategoryId() == FeedIds.LIFESTYLE_ID_1 || tmpEvent.getCategoryId() == FeedIds.LIFESTYLE_ID_2 || tmpEvent.getCategoryId() == FeedIds.LIFESTYLE_ID_3 || tmpEvent.getCategoryId() == FeedIds.LIFESTYLE_ID_4 || tmpEvent.getCategoryId() == FeedIds.LIFESTYLE_ID_5) {
					addToLifestyleSection(tmpEvent);
				}
				else
				{
					addToMyFeedSection(tmpEvent);
				}
			}
		}
		
		// Runs for null as well, which onLoaderReset relies on, so the list redraws from the
		// current sectionsMap.
		sectionAdapter.notifyDataSetChanged();
	}
	
	private void addToMyFeedSection(NewsItem newsItem)
	{
		// Sections are created on first use, so a row appears only once its section holds an item.
		if (sectionsMap.indexOfKey(Category.FEED_ID_59) < 0) {
			sectionsMap.put(Category.FEED_ID_59, new ArrayList<NewsItem>());
		}
		
		// Front insertion keeps input order because distributeEvents and addEvents both loop
		// from last to first, so refreshed items land at the top in their own order. An item
		// already in the section, from an earlier load, is not added again.
		if (!sectionsMap.get(Category.FEED_ID_59).contains(newsItem))
			sectionsMap.get(Category.FEED_ID_59).add(0, newsItem);
	}
	
	private void addToNewsSection(NewsItem newsItem)
	{
		if (sectionsMap.indexOfKey(Category.FEED_ID_61) < 0) {
			sectionsMap.put(Category.FEED_ID_61, new ArrayList<NewsItem>());
		}
		
		// Unlike My Feed there is no contains check, so an item delivered twice without a clear in
		// between is listed twice. onEventsLoaded clears these sections before distributing a
		// non-empty section-loader result.
		sectionsMap.get(Category.FEED_ID_61).add(0, newsItem);
	}
	
	private void addToBusinessSection(NewsItem newsItem)
	{
		if (sectionsMap.indexOfKey(Category.FEED_ID_62) < 0) {
			sectionsMap.put(Category.FEED_ID_62, new ArrayList<NewsItem>());
		}
		
		// Same lazy creation and front insertion as the news section, under FEED_ID_62.
		sectionsMap.get(Category.FEED_ID_62).add(0, newsItem);
	}
	
	private void addToSportsSection(NewsItem newsItem)
	{
		if (sectionsMap.indexOfKey(Category.FEED_ID_63) < 0) {
			sectionsMap.put(Category.FEED_ID_63, new ArrayList<NewsItem>());
		}
		
		// Same lazy creation and front insertion as the news section, under FEED_ID_63.
		sectionsMap.get(Category.FEED_ID_63).add(0, newsItem);
	}
	
	private void addToTechnologySection(NewsItem newsItem)
	{
		if (sectionsMap.indexOfKey(Category.FEED_ID_64) < 0) {
			sectionsMap.put(Category.FEED_ID_64, new ArrayList<NewsItem>());
		}
		
		// Same lazy creation and front insertion as the news section, under FEED_ID_64.
		sectionsMap.get(Category.FEED_ID_64).add(0, newsItem);
	}
	
	private void addToLifestyleSection(NewsItem newsItem)
	{
		if (sectionsMap.indexOfKey(Category.FEED_ID_65) < 0) {
			sectionsMap.put(Category.FEED_ID_65, new ArrayList<NewsItem>());
		}
		
		// Same lazy creation and front insertion as the news section, under FEED_ID_65.
		sectionsMap.get(Category.FEED_ID_65).add(0, newsItem);
	}
}
