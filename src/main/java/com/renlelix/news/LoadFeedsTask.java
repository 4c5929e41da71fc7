/*
 * Loads a CategoryFeedsFragment's feed list off the UI thread and then shows it. The progress bar
 * appears before the load. Afterwards, on the UI thread, the bar is hidden, a CategoryAdapter
 * wraps fragment.feeds and is set on feedList, and an empty list reveals the no_feed_categories
 * view. The task writes the fragment's feeds and adapter fields directly.
 */
package com.renlelix.news;

import android.os.AsyncTask;
import android.view.View;

class LoadFeedsTask extends AsyncTask<String, Void, Boolean> {	
	final CategoryFeedsFragment fragment;
	LoadFeedsTask(CategoryFeedsFragment fragment){
		this.fragment=fragment;
	}

	@Override
	protected void onPreExecute() {		
		fragment.progressBar.setVisibility(View.VISIBLE);		
	}

	
	/**
	 * Runs off the UI thread. An exception leaves fragment.feeds as it was, and null is always
	 * returned.
	 */
	protected Boolean loadFeeds(String... strings) {
		try{
			//Load categories
			fragment.feeds = fragment.loadFeeds();  
		} catch (Exception e) {
		}
		
		return null;
	}

	/**
	 * Runs on the UI thread. The adapter gets fragment.feeds itself, so later removals from that
	 * list show on notify.
	 */
	protected void showFeeds(Boolean result) {
		//Hide progressbar		
		fragment.progressBar.setVisibility(View.GONE);
		
		//Load into adapter				
		fragment.adapter = new CategoryAdapter(fragment,fragment.getActivity(), fragment.feeds);

        //Render list
        fragment.feedList.setAdapter(fragment.adapter);   
        
        if(fragment.feeds.isEmpty()){
        	fragment.getView().findViewById(R.id.no_feed_categories).setVisibility(View.VISIBLE);        	
        }
			
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		// The arguments are passed along, but loadFeeds never reads them.
		return loadFeeds(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showFeeds(result);
	}
}
