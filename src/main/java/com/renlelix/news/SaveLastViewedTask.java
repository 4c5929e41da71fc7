/*
 * Writes the last viewed parent and category ids to a private preferences file on a background
 * thread, so the main thread never waits for the write.
 */
package com.renlelix.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class SaveLastViewedTask extends AsyncTask<Integer, Void, Boolean> {

	private int parentId;
	private int categoryId;
	private String label;
	final CategoryFeedsFragment fragment;

	public SaveLastViewedTask(CategoryFeedsFragment fragment,int parentId,int categoryId,
			String label) {
		this.fragment=fragment;
		this.label = label;
		this.categoryId = categoryId;		
		this.parentId = parentId;
	}

	@Override
	protected void onPreExecute() {
		
	}

	
	protected Boolean savePreferences(Integer... ints) {
		//Save last viewed
		SharedPreferences.Editor ed;
		
		// Anything that reads these values back must use the same file name and the keys below.
		SharedPreferences preferences = fragment.getActivity().getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
		ed = preferences.edit();
		
		try{									
			ed.putInt("PS_LAST_VIEWED_PARENT", parentId);
			ed.putInt("PS_LAST_VIEWED_CAT", categoryId);
			// commit writes synchronously, which is why this runs in doInBackground. An exception
			// is swallowed and the stored values stay as they were.
			ed.commit();
		} catch (Exception e) {
		}
		
		return null;
	}

	protected void onPreferencesSaved(Boolean result) {		
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		return savePreferences(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onPreferencesSaved(result);
	}
}
