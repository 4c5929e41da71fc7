/*
 * Runs NewsUtils.deleteImage off the main thread; the pre and post hooks are empty and the result
 * is always null, so callers get no completion signal.
 */
package com.renlelix.news;

import android.os.AsyncTask;

/**
 * Passes the given key to NewsUtils.deleteImage in the background.
 */
class DeleteFavoriteImageTask extends AsyncTask<String, Integer, Boolean> {

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Only params[0] is used. Executing with no arguments throws
		// ArrayIndexOutOfBoundsException.
		String key = params[0];
		NewsUtils.deleteImage(key);
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	}
}
