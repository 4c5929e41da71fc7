package com.renlelix.news;

import android.os.AsyncTask;

class ProcessUrlTask extends AsyncTask<String, Void, Boolean> {
	
	
	ProcessUrlTask() {
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return processUrl(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onUrlProcessed(result);
	}
	
	/**
	 * Uses only the first argument, so execute needs at least one URL. Null is always returned.
	 */
	protected Boolean processUrl(String... urls) {		
		
		NewsUtils.deleteImage(urls[0]);
		
		return null;
	}

	protected void onUrlProcessed(Boolean result) {
	}
}
