/*
 * Writes the first Integer argument to MainActivity's shared prefsEditor under
 * PS_LAST_VIEWED_PARENT and commits it in doInBackground, off the UI thread. Any exception, such
 * as a call with no arguments or a null argument, is dropped.
 */
package com.renlelix.news;

import android.os.AsyncTask;

class SaveLastViewedParentTask extends AsyncTask<Integer, Void, Boolean> {
	final MainActivity activity;
	@Override
	protected Boolean doInBackground(Integer... params) {

		return saveLastViewedParent(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {

		onSaveDone(result);
	}

	SaveLastViewedParentTask(MainActivity activity)
	{
		super();
		 this.activity = activity;
	}
	@Override
	protected void onPreExecute() {

	}

	protected Boolean saveLastViewedParent(Integer...params) {

		try {
			int section = params[0];
			activity.prefsEditor.putInt("PS_LAST_VIEWED_PARENT",
					section);
			activity.prefsEditor.commit();
		} catch (Exception e) {

		}
		return null;
	}
	protected void onSaveDone(Boolean result) {

	}

}
