/*
 * Shows Twitter search results in a list. A search category carries the query passed through the
 * fragment arguments, and a CategoryFilterLoader loads it with the session's Twitter token and
 * secret. The list stays hidden behind a progress bar until a load returns at least one item.
 * Those items are then prepended to the adapter and the list is shown. If no application object is
 * available when the activity is created, LoadingActivity is started instead of setting up the
 * list and loader.
 */
package com.renlelix.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.renlelix.loader.CategoryFilterLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsFragment extends ListFragment
implements LoaderManager.LoaderCallbacks<List<NewsItem>> {

	private com.renlelix.ui.ScrollSpeedListener scrollListener;
	
	public static String searchTitle = "";
	public static String searchHint = "";
	private int imageWidth;
	
	private boolean resultsPending = false;
	private boolean hasResults = false;
	private boolean loadingStarted = false;

	private Typeface lightFont;
	private Typeface mediumFont;

	private com.renlelix.social.TweetAdapter adapter;

	/**
	 * Backing list handed to the adapter, which displays the loaded tweets.
	 */
	protected ArrayList<NewsItem> tweets = new ArrayList<NewsItem>();
	/**
	 * With initLoader, a loader that already exists under this id is reused rather than recreated.
	 */
	private int loaderId = 1;
	
	private String searchString;
	private String lastQuery = "";
	private Category feed;
	private MyApplication app;
	
	public static SearchResultsFragment newInstance(String searchString) {   	
		SearchResultsFragment f = new SearchResultsFragment();

        Bundle args = new Bundle();
        // The query is stored under "SEARCHSTR" in the arguments and read back in onCreate;
        // arguments are kept when the fragment is recreated.
        args.putString("SEARCHSTR", searchString);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, so this call would fail.
        searchString = getArguments().getString("SEARCHSTR");
        imageWidth = getResources().getInteger(R.integer.down_sample_image_width_news_slider);
        
    	lightFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	final ViewGroup layout = (ViewGroup)inflater.inflate(
                R.layout.twitter_search_list, container, false);
        
        return layout;
    }
    
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        app = (MyApplication)getActivity().getApplication();
        scrollListener = new com.renlelix.ui.ScrollSpeedListener();
        if (app != null){        
        	this.feed = new Category(Category.TWITTER_SEARCH_FEED_ID, Category.SECTION_OPINION, "Twitter", Category.VIEW_MODE_LIST, Category.TWITTER_FEED_ID, 0, R.drawable.rss_icon, Category.LAYOUT_DEFAULT);        	
        	// The query travels to the loader as the category's description.
        	feed.setDescription(searchString);
        	adapter = new com.renlelix.social.TweetAdapter(getActivity(), scrollListener, app, R.layout.twitter_headline_layout, tweets);
        
            getListView().setScrollingCacheEnabled(false);            
    
            setListAdapter(adapter);
            
            // Starts with the progress bar showing; only showResults with a non-empty list reveals
            // the list.
            setContentVisible(false);
     
            getListView().setOnScrollListener(scrollListener);
            getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
        	getListView().setDividerHeight(getResources().getInteger(R.integer.events_list_view_divider));
        	getListView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), 0, 0);
            // Marked selected for the duration of the load; showResults clears the flag when data
            // arrives.
            feed.setSelected(true);
            
            
            // Called last because onCreateLoader reads feed and app, which must already be set.
            getLoaderManager().initLoader(loaderId, null, this);            
        } else {
        	Intent intent = new Intent(getActivity(), LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }


    }
    
    private void setContentVisible(boolean visible){
    	try {

	    	// getView() may be null here, or the progress bar may be absent; any resulting
	    	// exception is caught and ignored.
	    	ProgressBar progressBar = (ProgressBar)getView().findViewById(R.id.progressBar);
	    	ScrollView content = (ScrollView)getView().findViewById(R.id.selected_event_layout);
	    	if (visible){
	    		getListView().setVisibility(View.VISIBLE);
	    		progressBar.setVisibility(View.GONE);
                // The scroll view is optional in the layout, hence the null check.
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                }
	    	} else {
	    		getListView().setVisibility(View.GONE);
	    		progressBar.setVisibility(View.VISIBLE);
	    		if (content != null)
	    			content.setVisibility(View.GONE);	    		
	    	}
    	} catch (Exception e){
    		
    	}
    }
	
	@Override
	public Loader<List<NewsItem>> onCreateLoader(int arg0, Bundle arg1) {
		// The category's last update time is passed through, together with the session token and
		// secret.
		return new CategoryFilterLoader(getActivity(), this.feed, app.getSocialSession().getTwitterToken(), app.getSocialSession().getTwitterTokenSecret(), feed.getLastUpdate(), 0);
	}
	
	public void showResults(Loader<List<NewsItem>> loader, List<NewsItem> data) {
        // Clears the loading flag even when the result is empty.
        this.feed.setSelected(false);
        
        // An empty result leaves the progress bar visible and hasResults false.
        if (data.size() > 0){
        	adapter.prependTweets(data);
	        if (isResumed()) {
	            setContentVisible(true);
	        } else {
	            setContentVisible(true);
	        }
	        feed.setEnabled(true);
	        this.hasResults = true;
        }
    }
	
	@Override
	public void onLoadFinished(Loader<List<NewsItem>> arg0, List<NewsItem> arg1) {
		this.showResults(arg0, arg1);		
	}

	@Override
	public void onLoaderReset(Loader<List<NewsItem>> arg0) {
		// Runs when the loader's data is discarded.
		adapter.addTweets(null);
		
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the application if it was not obtained in onActivityCreated.
        if (this.app == null)
        	app = (MyApplication)getActivity().getApplication();
    }
}
