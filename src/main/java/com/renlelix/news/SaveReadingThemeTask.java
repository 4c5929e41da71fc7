/*
 * Saves the chosen reading theme in the background and then reopens the current article.
 * doInBackground stores the theme in the app's private preferences and returns false whatever
 * happens. onPostExecute runs on the UI thread: it takes the pager's current page, records that
 * item and position in FullEventActivity's static fields and starts FullEventActivity again.
 */
package com.renlelix.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

class SaveReadingThemeTask extends AsyncTask {

	final FullEventActivity activity;
	private int readingTheme;

	public SaveReadingThemeTask(FullEventActivity activity, int readingTheme) {
		this.activity = activity;
		this.readingTheme = readingTheme;
	}

	@Override
	protected void onPostExecute(Object result) {
		 
		// The result is always false, and openFullEvent does not look at it.
		openFullEvent((Boolean)result);
		
	}	

	protected void openFullEvent(Boolean result)
	{
		try {

		// The current page is read twice, so the item and position agree only if the pager does
		// not move in between.
		NewsItem newsItem = FullEventActivity.newsItems.get((FullEventActivity.newsPager.getCurrentItem()));
		FullEventActivity.currentNewsItem = newsItem;
		FullEventActivity.currentPosition = FullEventActivity.newsPager.getCurrentItem();

		Intent finalIntent = new Intent(FullEventActivity.appContext, FullEventActivity.class);
		FullEventActivity.appContext.startActivity(finalIntent);
		}
		catch(Exception ex)
		{
		}
	}

	protected Boolean saveReadingTheme(String... args)
	{
		try
		{
			SharedPreferences settings = activity.getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("PS_READING_THEME", readingTheme);
			// commit writes synchronously, which is acceptable here because this runs on the
			// background thread.
			editor.commit();
		}
		catch (Exception ex)
		{
			Log.e("ERRROR>>>>>>>>>>>>>>>>>>>>>>>>>>>>.","ERROR      >>>>>>"+ex);
		}

		return false;

	}

	@Override
	protected Object doInBackground(Object... params) {
		 return saveReadingTheme();
	}
}
