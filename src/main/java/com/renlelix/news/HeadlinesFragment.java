/*
 * Shows the headlines of one news category, picked by this fragment's position in the
 * application's category list. Once the activity exists, it builds a HeadlineAdapter and starts
 * only the secondary loader. When that loader finishes, the primary loader may be started. Whether
 * it starts depends on the feed's type and enabled flag, on hasLoaded and, on the deferred path,
 * on whether the page is visible to the user. Primary results are added to the adapter and saved
 * through SaveHeadlinesTask, and they mark the feed enabled. Pull-to-refresh restarts the primary
 * loader, and tapping a row fills an in-layout detail pane or opens FullEventActivity.
 */
package com.renlelix.news;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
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

import pulltorefresh.library.core.ui.widget.PullToRefreshHelper;
import pulltorefresh.library.core.ui.widget.RefreshListener;
import com.renlelix.loader.CategoryFilterLoader;
import com.renlelix.loader.CategoryNewsLoader;
import com.renlelix.provider.NewsProvider;
import com.renlelix.ui.ScrollSpeedListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lantemex.ImageLoader;
import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesFragment extends ListFragment implements LoaderCallbacks<List<NewsItem>>, RefreshListener {

	private MyApplication application;
	/**
	 * Category at fragmentPosition; it stays null when the category list is too short, and
	 * setUserVisibleHint then skips loading.
	 */
	protected Category feed;
	protected HeadlineAdapter adapter;
	
	private Typeface lightTypeface,mediumTypeface;
	protected int fragmentPosition ;
	/**
	 * onCreateLoader compares ids only against secondaryLoaderId, so this id, or any other, yields
	 * a CategoryFilterLoader.
	 */
	protected int primaryLoaderId = 1;
	protected int secondaryLoaderId = 2;
	/**
	 * hasLoaded turns true only after the primary loader returns at least one item;
	 * secondaryLoaded is set only on the deferred path.
	 */
	protected boolean hasLoaded=false,secondaryLoaded=false;
	
	private PullToRefreshHelper refreshAttacher;	
	private ProgressBar refreshProgress;
	/**
	 * List handed to the adapter; showEventDetails and onListItemClick look items up in it by row
	 * position.
	 */
	protected ArrayList<NewsItem> eventList = new ArrayList<NewsItem>();
	/**
	 * Last value passed to setUserVisibleHint; the deferred path waits for it before starting the
	 * primary loader.
	 */
	protected boolean userVisible=false;
	NewsItem selectedEvent;
	
	private ScrollSpeedListener scrollListener;
	private int imageWidth;
	
	/**
	 * The position travels in the fragment arguments under "FRAGMENTPOSITION", so it is still
	 * there when the system recreates the fragment.
	 */
	public static HeadlinesFragment newInstance(int position)
	{
		HeadlinesFragment f = new HeadlinesFragment();
		// Supply the position as an argument.
		Bundle args = new Bundle();
		args.putInt("FRAGMENTPOSITION", position);
		f.setArguments(args);
		return f;
	}
	
  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments set by newInstance; a fragment built any other way has no arguments and
		// fails here.
		fragmentPosition =  getArguments().getInt("FRAGMENTPOSITION");
		imageWidth = getResources().getInteger(R.integer.down_sample_image_width_news_slider);		
		lightTypeface=Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
		mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Not attached to the container here, since the fragment framework adds the returned view
		// itself; refreshProgress is kept for the pull-to-refresh helper.
		ViewGroup myView = (ViewGroup)inflater.inflate(R.layout.event_list,container,false);
				
		refreshProgress = (ProgressBar) myView.findViewById(R.id.refreshing_progress);
		return myView;
	}
			
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {    	
    	super.onActivityCreated(savedInstanceState);
        application = ((MyApplication)getActivity().getApplication());   
        int layoutResourceId;
        scrollListener = new ScrollSpeedListener();
        
		// Needs a category at this position, for example position 2 needs at least 3 categories;
		// otherwise the user is sent to LoadingActivity.
		if (application!=null  && application.getCategories()!=null && application.getCategories().size() > fragmentPosition)
		{
			feed = application.getCategories().get(fragmentPosition);
			
			// The category's own style overrides only the app-wide default layout_1: wide gives
			// layout 2, compact gives layout 3, anything else keeps layout 1.
			if (MainActivity.headlineLayout == R.layout.headline_layout_1)
			{
				if (feed.getLayoutStyle()==Category.LAYOUT_WIDE)					
					layoutResourceId = R.layout.headline_layout_2;
				else if (feed.getLayoutStyle()==Category.LAYOUT_COMPACT)
					layoutResourceId = R.layout.headline_layout_3;
				else					
					layoutResourceId = R.layout.headline_layout_1;				
			}
			else
				layoutResourceId = MainActivity.headlineLayout;
			
			adapter = new HeadlineAdapter(getActivity(),scrollListener,application,layoutResourceId,eventList,false);
			
		    getListView().setScrollingCacheEnabled(false);
			setListAdapter(adapter);

			// The progress bar shows and the list stays hidden until a load result calls
			// toggleLoading(true).
			toggleLoading(false);
			getListView().setOnScrollListener(scrollListener);
			getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
	        getListView().setDividerHeight(getResources().getInteger(R.integer.events_list_view_divider));
            getListView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), 0, 0);
				
			refreshAttacher = new PullToRefreshHelper((SherlockFragmentActivity) getActivity(),refreshProgress,RefreshOptions.DEFAULT);
			refreshAttacher.addRefreshableView(getListView(), this);
			
			// Only the secondary loader starts here; the primary one starts later from
			// updateEvents, setUserVisibleHint or a refresh.
			getLoaderManager().initLoader(secondaryLoaderId, null, this);
		}
		else //go to loading page
		{
			Intent refreshIntent = new Intent(getActivity(), LoadingActivity.class);
			// NO_HISTORY keeps LoadingActivity out of the back stack once left, and
			// REORDER_TO_FRONT reuses an existing instance instead of stacking a new one.
			refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				     Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(refreshIntent);
		}			
    }
    
    /**
     * true shows the list and any detail pane and hides the progress bar, false does the reverse;
     * any exception, such as calling it before the view exists, is ignored.
     */
    protected void toggleLoading(boolean showList)
    {
    	try
    	{
    		ProgressBar progressBar= (ProgressBar) this.getView().findViewById(R.id.progressBar);    	
    		// This pane exists only in two-pane layouts; null means the single-pane layout.
    		ScrollView selectedEventLayout= (ScrollView) getView().findViewById(R.id.selected_event_layout);    	
    		if (showList)
    		{
    			this.getListView().setVisibility(View.VISIBLE);    		
    			progressBar.setVisibility(View.GONE);
    			if (selectedEventLayout!=null)
    				selectedEventLayout.setVisibility(View.VISIBLE);   
    		}
    		else
    		{
    			this.getListView().setVisibility(View.GONE);    		
    			progressBar.setVisibility(View.VISIBLE);
    			if (selectedEventLayout!=null)
    				selectedEventLayout.setVisibility(View.GONE);   
	    				
    		}
    	}
    	catch (Exception e)
    	{
    		
    	}
    }
    
    /**
     * Fills the detail pane from eventList at the given position, so callers must first check that
     * selected_event_layout exists.
     */
    private void showEventDetails(int position)
    {
    	//show the details in the same layout
    	
    	selectedEvent = eventList.get(position);    	
    	
    	TextView title = (TextView) getView().findViewById(R.id.event_title);
    	TextView date = (TextView) getView().findViewById(R.id.event_date);
    	TextView summary = (TextView) getView().findViewById(R.id.event_summary);
    	TextView description=(TextView)getView().findViewById(R.id.event_description);

		TextView readMore=(TextView)getView().findViewById(R.id.readmore_link);
    	TextView share = (TextView)getView().findViewById(R.id.share_link);
    	TextView rssSource  = (TextView)getView().findViewById(R.id.event_rss_text);
    	SmartImageView image = (SmartImageView) getView().findViewById(R.id.full_event_image);
    	ImageView playVideo = (ImageView)getView().findViewById(R.id.play_video);
    	ImageView fullScreen = (ImageView)getView().findViewById(R.id.full_screen);
    	View border = getView().findViewById(R.id.border);
    	
    	border.setVisibility(View.VISIBLE);
    	readMore.setVisibility(View.VISIBLE);
    	share.setVisibility(View.VISIBLE);
    	
    	
    	
		title.setTypeface(mediumTypeface);
		description.setTypeface(lightTypeface);
		date.setTypeface(lightTypeface);
		summary.setTypeface(lightTypeface);
		rssSource.setTypeface(lightTypeface);
		description.setLineSpacing(0, 1.3f);
    	
		description.setMovementMethod(LinkMovementMethod.getInstance());
		    	
    	
    	
    	title.setText(Html.fromHtml(selectedEvent.getTitle()));
    	date.setText(selectedEvent.getDate());
    	summary.setText(selectedEvent.getSummary());
    	// Image tags are removed before the HTML becomes text, because the picture is shown
    	// separately in full_event_image; the lazy pattern removes each tag up to its first '>'.
    	description.setText(MyApplication.htmlToText(selectedEvent.getDescription().toString().replaceAll("<img.+?>", "")));
    	rssSource.setText(selectedEvent.getRssSource());
    	
    	// A non-empty rssSource is what turns on the play-video button.
    	if (selectedEvent.getRssSource()!=null && !selectedEvent.getRssSource().equals(""))
    		playVideo.setVisibility(View.VISIBLE);
    	else
    		playVideo.setVisibility(View.GONE);
    	
		// The item shown before may have hidden the picture and its button, or coloured it.
		image.setVisibility(View.VISIBLE);
		// Clears the colour a previous video item without an image may have set.
		image.setBackgroundResource(0);
		fullScreen.setVisibility(View.VISIBLE);

		//show the selected image
		if (!selectedEvent.getImageUrl().equals(""))
		{
			ImageLoader loader=new ImageLoader(getActivity());
			loader.into(image).loadImage(selectedEvent.getImageUrl(), true, true, imageWidth, Constants.GONE, null, Constants.FADE_IN);
		}
		else
		{
			if (selectedEvent.getRssSource()!=null &&  !selectedEvent.getRssSource().equals(""))
			{
				image.setBackgroundColor(getResources().getColor(R.color.image_background_headline));
				fullScreen.setVisibility(View.GONE);
			}	
			else
			{	
				image.setVisibility(View.GONE);
				fullScreen.setVisibility(View.GONE);					
			}	
		}
	

    	// Each listener is given this fragment, which holds selectedEvent for the item just shown.
    	readMore.setOnClickListener(new OpenHeadlineArticleListener(this));
    	share.setOnClickListener(new HeadlineShareListener(this));   
    	image.setOnClickListener(new HeadlineImagesListener(this));
    	playVideo.setOnClickListener(new HeadlineVideoListener(this));
    }
    
    void shareEvent(String url,String title)
    {
    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    // Drops the chosen share app from this task when the task is reset from the launcher.
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    intent.putExtra(Intent.EXTRA_SUBJECT,title);
	    intent.putExtra(Intent.EXTRA_TEXT, title+" - "+url+" via @headlinereader");
	   
	    getActivity().startActivity(Intent.createChooser(intent, "Share via"));
    }
  
    @Override
	public void onListItemClick(ListView l, View v, int position, long id)
    {
    	// In a two-pane layout the item shows in place and the pane scrolls to the top; otherwise
    	// FullEventActivity's static fields are set before it starts, since that is how the item,
    	// the adapter's list and the position reach it.
    	try
    	{
	    	ScrollView selectedEventLayout= (ScrollView) getView().findViewById(R.id.selected_event_layout); 
	    	if (selectedEventLayout!=null)
	    	{
	    		//show the details in the same layout
	    		showEventDetails(position);
	    		selectedEventLayout.smoothScrollTo(0,0);
	    	}	 
	    	else
	    	{
	    		//show the details in a new activity
	    		FullEventActivity.currentNewsItem = eventList.get(position);
	    		FullEventActivity.newsItems = adapter.getItems();
	    		FullEventActivity.currentPosition = position;
	    		FullEventActivity.returnToMainOnBack=true;  
	    		
	    		Intent launchNewScreen = new Intent(getActivity(), FullEventActivity.class);
	    		startActivity(launchNewScreen);
	    	}
	    	// The row is marked checked in both layouts; any failure is only logged.
	    	getListView().setItemChecked(position, true);
	    	
    	}
    	catch (Exception e)
    	{
    		Log.e(">>>>>", ">>>>>>>>>ERROR>>>>"+e);
    	}
    }

	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) 
	{
		return (id==secondaryLoaderId ? new CategoryNewsLoader(getActivity(), feed) : new CategoryFilterLoader(getActivity(), feed));
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) 
	{
		// Ends the pull-to-refresh indicator when this result answers a refresh.
		if (refreshAttacher.isRefreshing())
			refreshAttacher.setRefreshComplete();
		
		// minimizePreloading selects the path that starts the primary loader only for a page the
		// user can see.
		if (MainActivity.minimizePreloading)
			updateEventsDeferred(loader,data);
		else
			updateEvents(loader,data);
	}
	
	
	
	/**
	 * Primary data goes to prependItems, enables the feed, sets hasLoaded, is saved and selects
	 * the first row, and an empty result still hides the progress bar. Secondary data replaces the
	 * items. A list-mode feed then starts the primary loader only while not enabled; other feeds
	 * start it only until hasLoaded is true.
	 */
	private void updateEvents(Loader<List<NewsItem>> loader,List<NewsItem> data)
	{
		if (loader.getId()==primaryLoaderId)
		{
			if (data.size()>0)
			{				
				adapter.prependItems(data);
				
				if (isResumed())
				{
					toggleLoading(true);
				}
				else
				{
					toggleLoading(true);   
				}
				feed.setEnabled(true);				
				hasLoaded = true;
				persistEvents(data);
				selectFirstEvent();				
			}
			else
				toggleLoading(true);
		}
		else //secondary loader
		{			
			if (data.size()>0)
			{
				adapter.setItems(data);
				
				if (isResumed())
				{
					toggleLoading(true);
				}
				else
				{
					toggleLoading(true);     				
				}		
				
				selectFirstEvent();			
			}
			
			if (feed.getType() == Category.VIEW_MODE_LIST)
			{
				if (!(feed.isEnabled()))
					getLoaderManager().restartLoader(primaryLoaderId, null, this);
			}
			else if (!hasLoaded)
			{
				//load events for this feed
				getLoaderManager().restartLoader(primaryLoaderId, null, this);
			}
		}
		
	}
	
	/**
	 * Same as updateEvents, except that it records secondaryLoaded and starts the primary loader
	 * only while userVisible is true.
	 */
	private void updateEventsDeferred(Loader<List<NewsItem>> loader,List<NewsItem> data)
	{
		if (loader.getId()==primaryLoaderId)
		{
			if (data.size()>0)
			{				
				adapter.prependItems(data);
				
				if (isResumed())
				{
					toggleLoading(true);
				}
				else
				{
					toggleLoading(true);   
				}
				feed.setEnabled(true);				
				hasLoaded = true;
				persistEvents(data);
				selectFirstEvent();				
			}
			else
				toggleLoading(true);
		}
		else //secondary loader
		{			
			if (data.size()>0)
			{
				adapter.setItems(data);
				
				if (isResumed())
				{
					toggleLoading(true);
				}
				else
				{
					toggleLoading(true);     				
				}		
				
				selectFirstEvent();			
			}
			// Lets setUserVisibleHint start the primary loader later, once this page becomes
			// visible.
			secondaryLoaded=true;
			
			if (feed.getType() == Category.VIEW_MODE_LIST)
			{
				if (!(feed.isEnabled()) && userVisible)
					getLoaderManager().restartLoader(primaryLoaderId, null, this);
			}
			else if (userVisible && !hasLoaded)
			{
				//load events for this feed
				getLoaderManager().restartLoader(primaryLoaderId, null, this);
			}
		}
		
	}


	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader) 
	{	
		// The loader's data is going away, so the adapter is emptied.
		adapter.setItems(null);
	}		

	/**
	 * Only in two-pane layouts: shows item 0 and selects row 0; with an empty list the lookup
	 * throws and the exception is ignored.
	 */
	protected void selectFirstEvent()
	{
		try
		{
	    	ScrollView selectedEventLayout= (ScrollView) getView().findViewById(R.id.selected_event_layout);    	
			if (selectedEventLayout!=null)
			{
				//show the details in the same layout
				showEventDetails(0);
				getListView().setSelection(0);
			}
		}
		catch (Exception e){}	
	}	
	
	protected void persistEvents(List<NewsItem> list)
	{
		new SaveHeadlinesTask(this, list).execute();
	}
	
	/**
	 * A row is inserted only when none exists with status 1, this item's category id and the same
	 * link. The query uses the item's category id but the insert uses the feed's. dateSaved takes
	 * the item's date, and any exception is ignored.
	 */
	public void saveEvent(NewsItem item) 
	{
		
		try
		{
			ContentResolver content = getActivity().getContentResolver();
			String sWhere ="status=1 and categoryID="+item.getCategoryId()+" and link = ?";
			Cursor data =content.query(NewsProvider.CONTENT_URI, null, sWhere, new String[]{item.getLink()}, null);
			      
	
			if (data.getCount()==0)
			{
				ContentValues newValues = new ContentValues();  
	
				// Assign values for each row.
				newValues.put("eventID",item.getId());
				newValues.put("categoryID", feed.getCategoryId());
				newValues.put("title", item.getTitle());
				newValues.put("summary", item.getSummary());
				newValues.put("date", item.getDate());
				newValues.put("description", item.getDescription());
				newValues.put("link", item.getLink());
				newValues.put("rssSource", item.getRssSource());
				newValues.put("imageName", item.getImageUrl());
				newValues.put("categoryName", item.getCategoryName());
				newValues.put("dateSaved", item.getDate());    
				content.insert(NewsProvider.CONTENT_URI,newValues);   
				
			}	
			
			data.close();
		}
		catch (Exception e)
		{
		}
		
	}
	

	

	@Override 
    public void onResume()  
    { 
    	super.onResume();
        // Fetches the application again if onActivityCreated has not set it yet.
        if (application==null)	
        	application = ((MyApplication)getActivity().getApplication());   
    }    
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);
		userVisible=isVisibleToUser;
		if (isVisibleToUser && feed!=null)
		{
			if (feed.getType() == Category.VIEW_MODE_LIST)
			{
				if (!(feed.isEnabled()) && userVisible && secondaryLoaded && !hasLoaded)
					getLoaderManager().restartLoader(primaryLoaderId, null, this);
			}
			else if (secondaryLoaded && !hasLoaded)
			{
				//load events for this feed
				getLoaderManager().restartLoader(primaryLoaderId, null, this);
			}
		}
	}
	


	@Override
	public void onRefreshStarted(View view) 
	{	
		// The fresh result arrives through onLoadFinished, which also ends the refresh indicator.
		getLoaderManager().restartLoader(primaryLoaderId, null, this);								
	}
}
