/*
 * Deletes one image through NewsUtils off the main thread and passes the result to onImageDeleted
 * on the main thread. Both steps are protected hooks, so a subclass can change the work or react
 * when it ends.
 */
package com.renlelix.news;

import android.os.AsyncTask;

class DeleteSavedImageTask extends AsyncTask<String, Void, Boolean> {
	
	
	DeleteSavedImageTask() {
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return deleteImage(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onImageDeleted(result);
	}
	
	/**
	 * Uses only the first argument, so execute needs at least one URL. Null is always returned.
	 */
	protected Boolean deleteImage(String... urls) {		
		
		NewsUtils.deleteImage(urls[0]);
		
		return null;
	}

	protected void onImageDeleted(Boolean result) {
	}
}
