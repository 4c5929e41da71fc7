package com.renlelix.news;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Deletes one category off the UI thread, then updates the fragment's list, and resets the main
 * view if that category was the one showing.
 */
class DeleteCategoryTask extends AsyncTask<String, Void, Boolean> {
	private ProgressDialog progressDialog;
	private CategoryItem category;
	final CategoryFeedsFragment fragment;

	public DeleteCategoryTask(CategoryFeedsFragment fragment, CategoryItem category) {
		this.fragment=fragment;		
		this.category = category;
		this.progressDialog = new ProgressDialog(fragment.getActivity());
		this.progressDialog.setMessage("Deleting...");
	}

	@Override
	protected void onPreExecute() {
		//show progress dialog			
		progressDialog.show();
	}

	
	/**
	 * Runs on a background thread. Returns false when the category row could not be removed, so
	 * finishDelete leaves the category in the list; any other exception is swallowed.
	 */
	protected Boolean deleteCategory(String... strings) {
		try{						
			if (!fragment.removeFeed(category))
				return false;
			NewsUtils.deleteNewsByCategory(fragment.getActivity(), category.getId());
		} catch (Exception e) {
		}
		
		return true;
	}

	/**
	 * Runs on the UI thread. Dismiss is wrapped so that a failed dismiss does not stop the list
	 * update below.
	 */
	protected void finishDelete(Boolean result) {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		
		// A failed delete leaves the list and the settings as they are.
		if (!result)
			return;
		
		//Remove from list
		fragment.feeds.remove(this.category);
		
		//Notify adapter
		fragment.adapter.notifyDataSetChanged();
		
		//Mark feed settings as changed
		FeedSettingsActivity.feedsChanged=true;
		
		//If currently viewing the deleted category, switch back to the default view
		try {
			// Any failure here, such as no category at the current index, skips the reset
			// silently.
			Category currentCat=fragment.app.getCategories().get(MainActivity.currentCategory);
			
			if (currentCat.getCategoryId() == this.category.getId()) {
				MainActivity.currentTitle = "NewsDrift";
				
				MainActivity.currentParent = Category.LIFESTYLE_ORDER;
				
				MainActivity.currentCategory = 0;
				fragment.saveLastViewed(MainActivity.currentParent, MainActivity.currentCategory, MainActivity.currentTitle);
			}
		} catch(Exception e){
		}
		
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return deleteCategory(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		finishDelete(result);
	}
}
