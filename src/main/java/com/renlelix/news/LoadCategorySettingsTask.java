/*
 * Fills a CategorySettingsFragment's category list on a background thread. Then, on the main
 * thread, it hides the loading indicator, binds a new CategorySettingsAdapter to the fragment's
 * list view and shows a placeholder when nothing was loaded. The fragment is the shared state
 * here: the task writes its categories and adapter fields directly instead of passing them through
 * the result.
 */
package com.renlelix.news;

import android.os.AsyncTask;

/**
 * Loads categories off the main thread, then builds the adapter on the main thread.
 */
class LoadCategorySettingsTask extends AsyncTask
{
	final CategorySettingsFragment fragment;
	
	public LoadCategorySettingsTask(CategorySettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() 
	{
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadInBackground((String[])params);
	}
	
	/**
	 * The params are never read; the load works only from the fragment's own state.
	 */
	protected  Boolean loadInBackground(String... params)
	{
		try
		{
			// Replaces the fragment's list reference. The adapter is created afterwards, so it
			// wraps this new list.
			fragment.categories= fragment.loadCategories();
		}
		catch(Exception e)
		{
			
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		applyCategories((Boolean)result);
	}
	
	/**
	 * Runs on the main thread. The result is always null and is not used. An empty list replaces
	 * the section name with a placeholder message.
	 */
	protected void applyCategories(Boolean result)
	{
		((SettingsActivity)fragment.getActivity()).hideLoading();
		
		fragment.adapter = new CategorySettingsAdapter(fragment, fragment.getActivity(), fragment.categories);
		fragment.listView.setAdapter(fragment.adapter);
		
		if (fragment.categories.isEmpty())
			fragment.categoryNameView.setText("No Items to customize");
	}
}
