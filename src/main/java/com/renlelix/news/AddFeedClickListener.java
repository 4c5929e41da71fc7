/*
 * Handles a tap on a search result's add button by turning the result into a new lifestyle-section
 * Category, with the name as title and the value as feed URL. If a category with that feed URL
 * already exists, only a toast is shown. Otherwise it sets FeedSettingsActivity.feedsChanged,
 * inserts through NewsUtils and, on success, switches the row's button to the saved image. Every
 * lookup goes through the adapter's fragment activity, so the tap must come while that fragment is
 * attached.
 */
package com.renlelix.news;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class AddFeedClickListener implements View.OnClickListener{
	
	/**
	 * The search result; getName becomes the category title and getValue the feed URL used for the
	 * duplicate check.
	 */
	private final NamedValue result;
	
	/**
	 * Row whose add button changes to feed_saved after a successful insert.
	 */
	private final SearchResultViewHolder holder;
	final SearchResultsAdapter adapter;

	AddFeedClickListener(SearchResultsAdapter adapter,NamedValue result,SearchResultViewHolder holder){
		this.adapter=adapter;
		
		this.result=result;
		
		this.holder=holder;
	}
	

	/**
	 * The new id is one above the largest in the lifestyle section, e.g. a maximum of 7 gives 8.
	 * feedsChanged is set before the insert, so it stays set even when the insert fails.
	 */
	@Override
	public void onClick(View view) {
		
		//Get next category id
		int maxCategoryId=NewsUtils.findMaxCategoryId(adapter.fragment.getActivity().getContentResolver(), Category.SECTION_LIFESTYLE)+1;
	
		//Construct category object
		Category category=new Category(maxCategoryId, Category.SECTION_LIFESTYLE, result.getName(), 
				Category.VIEW_MODE_LIST, 101, 0, R.drawable.rss_icon, Category.LAYOUT_DEFAULT, result.getValue());
		
		//Set active status
		category.setStatus(1);
		
		//Check if it exists
		if(NewsUtils.categoryExists(adapter.fragment.getActivity().getContentResolver(), category.getFeedUrl())){
			//Already exists
			Toast.makeText(adapter.fragment.getActivity(), "Category already exists in your sources",
		            Toast.LENGTH_LONG).show();
		} else {
			//Add to table
			
			//Mark feed settings as changed
			FeedSettingsActivity.feedsChanged=true;
			
			//Insert category
			if(NewsUtils.insertCategory(adapter.fragment.getActivity().getContentResolver(), category)){
				//Update status
				holder.addButton.setImageResource(R.drawable.feed_saved);	
				
				Toast.makeText(adapter.fragment.getActivity(), "Added successfully",
			            Toast.LENGTH_LONG).show();
				
				Log.i("CAT>>>>>", "Category >>>>>>>"+maxCategoryId+">>>>>>>>>>>>"+category.getCategoryId()+">>>>>"+category.getFeedUrl());
				
			} else{
				//Error occurred
				Toast.makeText(adapter.fragment.getActivity(), "An error occurred",
			            Toast.LENGTH_LONG).show();
			}
		}
			
	}

}
