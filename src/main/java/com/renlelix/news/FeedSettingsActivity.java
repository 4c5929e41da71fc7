/*
 * Places either a CategoryFeedsFragment of lifestyle feeds or a SearchFeedsFragment for a query
 * into the feeds_fragment container. A search intent, at launch or through onNewIntent, shows
 * search results; any other intent shows the feeds list, and showingFeeds records which one is up.
 * Back from search returns to the feeds list. Leaving from the feeds list, by back or home,
 * restarts LoadingActivity in a fresh task when the static feedsChanged flag is set, and otherwise
 * brings MainActivity to the front.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

public class FeedSettingsActivity extends SherlockFragmentActivity{
	
	/**
	 * Static, so its value is shared across instances; when true, leaving this screen reloads
	 * through LoadingActivity.
	 */
	public static boolean feedsChanged = false;
	private ActionBar actionBar;
	
	/**
	 * True while the feeds list is in the container and false while search results are shown; back
	 * reads it.
	 */
	private boolean showingFeeds = true;
	private String query = "";
	public static int counter = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_settings);
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Add News Feed");
		
		// Only on a fresh start. After recreation the fragment manager restores the fragment
		// already in the container, and that fragment tells which of the two is shown.
		if(savedInstanceState == null){
			/** Check the intent if it is a search */
			handleIntent(getIntent());
		}else{
			showingFeeds = !(getSupportFragmentManager().findFragmentById(R.id.feeds_fragment) instanceof SearchFeedsFragment);
		}
		
		
	}
	
	/**
	 * A new search reaches an existing instance here. setIntent keeps getIntent in step before the
	 * fragment is swapped.
	 */
	@Override
	protected void onNewIntent(Intent intent){
		
		setIntent(intent);
		handleIntent(intent);
	}
	
	/**
	 * Handles the intent
	 * @param intent
	 */
	private void handleIntent(Intent intent){
		
		//from search button
		if(Intent.ACTION_SEARCH.equals(intent.getAction())){
			// The query extra is stored so showSearchFragment can pass it on; a search without it
			// stores null.
			query = intent.getStringExtra("query");
			showSearchFragment();
		}
		else{
			showFeedsFragment();
		}
	}

	
	/**
	 * Shows the feeds fragment
	 */
	private void showFeedsFragment(){
		CategoryFeedsFragment catSettings = CategoryFeedsFragment.newInstance(Category.SECTION_LIFESTYLE, Category.MY_FEED_TITLE);
		// replace drops whatever fragment was in the container, so only one of the two is ever
		// shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.feeds_fragment,  catSettings).commit();
		showingFeeds = true;
	}
	
	/**
	 * Shows the search fragment
	 */
	private void showSearchFragment(){
		SearchFeedsFragment searchFeeds = SearchFeedsFragment.newInstance(query);		
		getSupportFragmentManager().beginTransaction().replace(R.id.feeds_fragment,searchFeeds).commit();
		showingFeeds = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.feed_settings, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		
		boolean returnValue;
		switch(item.getItemId()){
		
		case android.R.id.home:
			
			// Changed feeds send the user through LoadingActivity with the lifestyle parent
			// selected and the drawer set to open on resume. From API 11, the new task also clears
			// the old one, so no earlier screens stay on the back stack.
			if (feedsChanged) {
				MainActivity.currentParent = Category.LIFESTYLE_ORDER;
				LoadingActivity.drawerOpenOnResume = true;
				Intent i = new Intent(this, LoadingActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}

				startActivity(i);
			} 
			else {
				// Unchanged feeds reorder the existing MainActivity to the front instead of
				// creating another.
				Intent i = new Intent(this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				
			}
			
			returnValue = true;
			break;
			
		
		case R.id.action_search:
			
			// Opens the system search UI, whose result comes back as a search intent.
			onSearchRequested();
			returnValue = true;
			break;
			
		default:
			returnValue = super.onOptionsItemSelected(item);
			
		}
		
		return returnValue;
		
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	public void onBackPressed(){
		
		// Any exception from the navigation below is caught and ignored, and back then does
		// nothing.
		try {
			if (!showingFeeds) {
				showFeedsFragment();
			} else {
				if (feedsChanged) {
					MainActivity.currentParent = Category.LIFESTYLE_ORDER;
					LoadingActivity.drawerOpenOnResume = true;
					Intent i = new Intent(this, LoadingActivity.class);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					}

					startActivity(i);
				} else {
					Intent i = new Intent(this, MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);

				}
			}
		} catch (Exception e) {
			
		}

	}
	
	/**
	 * Replaces the action bar title set in onCreate.
	 */
	public void setActionTitle(String title) {
		actionBar.setTitle(title);
	}

	/**
	 * Reports activity start and stop to Google Analytics through EasyTracker, paired with onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
