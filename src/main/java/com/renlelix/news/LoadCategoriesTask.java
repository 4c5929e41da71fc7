package com.renlelix.news;

import android.os.AsyncTask;
import android.view.View;

class LoadCategoriesTask extends AsyncTask<String, Void, Boolean> {	
	final CategoryFeedsFragment fragment;
	LoadCategoriesTask(CategoryFeedsFragment fragment){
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
	protected Boolean loadCategories(String... strings) {
		try{
			//Load categories
			fragment.feeds = fragment.loadFeeds();  
		} catch (Exception xy) {
		}
		
		return null;
	}

	/**
	 * Runs on the UI thread. The adapter gets fragment.feeds itself, so later removals from that
	 * list show on notify.
	 */
	protected void showCategories(Boolean result) {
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
		return loadCategories(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showCategories(result);
	}
}
