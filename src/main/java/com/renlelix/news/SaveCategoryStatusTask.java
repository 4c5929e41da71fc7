/*
 * Applies one category's on or off change away from the UI thread. doInBackground passes its
 * params to saveStatus, which writes the status through the fragment and swallows any failure.
 * saveStatus always returns null, so onStatusSaved receives null and then refreshes the fragment's
 * rows on the main thread.
 */
package com.renlelix.news;

import android.os.AsyncTask;

/**
 * Persists one category's status on a background thread.
 */
class SaveCategoryStatusTask extends AsyncTask
{
	/**
	 * Supplies updateStatus, the activity for the delete, and the adapter and sectionId used once
	 * saving is done.
	 */
	final CategorySettingsFragment fragment;
	private CategorySettingsItem category;
	
	public SaveCategoryStatusTask(CategorySettingsFragment fragment, CategorySettingsItem category)
	{
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	protected void onPreExecute() 
	{
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.saveStatus((String[])params);
	}
	
	protected  Boolean saveStatus(String... params)
	{
		try
		{
			// If updateStatus throws, the delete below is skipped and the catch ends the step
			// quietly.
			fragment.updateStatus(category.getCategoryId(), category.getStatus());
		
			// Switching a category off also deletes its stored news.
			if (category.getStatus() == 0)
			{
				NewsUtils.deleteNewsByCategory(fragment.getActivity(), category.getCategoryId());
			}
		}
		catch(Exception e)
		{
			
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onStatusSaved((Boolean)result);
	}
	
	/**
	 * Main thread: redraws the rows, sets SettingsActivity.returnToLoading, and points
	 * MainActivity.currentParent at this section's order.
	 */
	protected void onStatusSaved(Boolean result)
	{
		fragment.adapter.notifyDataSetChanged();
		SettingsActivity.returnToLoading=true;
		MainActivity.currentParent = NewsUtils.mapSectionToOrder(fragment.sectionId);
	}
}
