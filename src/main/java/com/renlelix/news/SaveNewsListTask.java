/*
 * Writes a fetched news list through NewsListFragment.saveEvent on a background thread. The String
 * params are passed along but never read, and both methods return null.
 */
package com.renlelix.news;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SaveNewsListTask extends AsyncTask<String, Integer, Boolean> {
	final NewsListFragment owner;
	List<NewsItem> items = new ArrayList<NewsItem>();
	
	public SaveNewsListTask(NewsListFragment owner, List<NewsItem> items){
		this.owner = owner;
		// The caller's list is kept by reference, and saveItems walks it in the order chosen from
		// owner.source.
		this.items = items;
	}
	@Override
	protected Boolean doInBackground(String... params) {
		saveItems(params);
		
		return null;
	}
	
	protected Boolean saveItems(String... params){
		
			// For feed FACEBOOK_FEED_ID items are saved last to first; all other feeds save them in list
			// order.
			if (owner.source.getCategoryId() == Category.FACEBOOK_FEED_ID){				
				for (int i = this.items.size()-1; i >= 0; i--){
					owner.saveEvent(this.items.get(i));
				}	
			} else {
				for (NewsItem e : this.items){
					owner.saveEvent(e);
				}
			}
		
		return null;
	}
}
