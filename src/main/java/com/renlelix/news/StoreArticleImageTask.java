/*
 * Saves an article image off the main thread: execute with two strings, doInBackground hands them
 * to storeArticle, and onPostExecute passes the result to onArticleStored on the main thread.
 * onPreExecute and onArticleStored do nothing here.
 */
package com.renlelix.news;

import android.os.AsyncTask;

class StoreArticleImageTask extends AsyncTask<String, Void, Boolean> {
	final FullEventActivity activity;
	
	StoreArticleImageTask(FullEventActivity activity) {
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return storeArticle(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onArticleStored(result);
	}
	
	/**
	 * Expects two arguments, passed in order to saveImageFromUrl; fewer throws an index error.
	 * Null is always returned.
	 */
	protected Boolean storeArticle(String... params) {		
		
		NewsUtils.saveImageFromUrl(params[0], params[1]);
			
		// So onArticleStored always receives null, whatever saveImageFromUrl did.
		return null;
	}
	
	protected void onArticleStored(Boolean succeeded) {
	}
}
