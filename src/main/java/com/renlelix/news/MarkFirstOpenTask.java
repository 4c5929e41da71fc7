/*
 * Records in the background that the full article screen has been opened. doInBackground writes
 * false under the first-time key in the app's private preferences and commits synchronously on the
 * worker thread. Errors are only logged, and the result is always false.
 */
package com.renlelix.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

class MarkFirstOpenTask extends AsyncTask {

	final FullEventActivity activity;
	
	MarkFirstOpenTask(FullEventActivity activity)
	{
		this.activity = activity;
	}

	protected Boolean saveFirstTimeFlag(String... args)
	{
		try
		{
			SharedPreferences settings = activity.getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
		
			editor.putBoolean("PS_FIRST_TIME_OPEN_FULL_EVENT_ACTIVITY", false);
	     	editor.commit();
		}
		catch(Exception ex)
		{
			Log.e("ERRROR>>>>>>>>>>>>>>>>>>>>>>>>>>>>.","ERROR      >>>>>>"+ex);
		}
		
		return false;

	}

	@Override
	protected Object doInBackground(Object... params) {
		 return saveFirstTimeFlag();
	}
}
