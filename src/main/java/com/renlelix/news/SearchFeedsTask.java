package com.renlelix.news;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

/**
 * Runs a feed search and fills fragment.results, clearing the list first so repeated searches do
 * not pile up.
 */
class SearchFeedsTask extends AsyncTask<String, Void, Boolean> {

	private String query;
	private List<NamedValue> found;
	final SearchFeedsFragment fragment;

	public SearchFeedsTask(SearchFeedsFragment fragment, String criteria) {	
		this.fragment=fragment;
		// The query is the domain taken from the criteria, and the header shows that rather than
		// the raw text.
		this.query = NewsUtils.extractDomainName(criteria);
	}

	@Override
	protected void onPreExecute() {
		//Show progress
		fragment.showContent(false);
		
		//reset results first
		fragment.results.clear();
		
		// Change action bar title
		try {			
			((FeedSettingsActivity) fragment.getActivity()).setActionTitle("Searching - "+query+"...");
		} catch (Exception e) {
			Log.i("APP ERROR >>>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
		}
	}

	
	protected Boolean searchFeeds(String... strings) {
		// Get feeds; they are added to the adapter's list on the main thread when the search ends.
		found = NewsApi.findFeeds(query);

		return null;
	}

	protected void onSearchFinished(Boolean result) {
		fragment.results.addAll(found);

		// Change action bar title
		try {			
			((FeedSettingsActivity) fragment.getActivity()).setActionTitle(Category.MY_FEED_NAME);
		} catch (Exception e) {
			Log.i("APP ERROR >>>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
		}		
		
		//If empty
		if(fragment.results.isEmpty()){
			fragment.headerView.setText("No Results");
		} else{
			fragment.headerView.setText("Search Results - "+query);
		}
				
		//Refresh list
		fragment.adapter.notifyDataSetChanged();		
		
		//Show list
		fragment.showContent(true);		
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return searchFeeds(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onSearchFinished(result);
	}

}
