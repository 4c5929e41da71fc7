/*
 * Keeps FullEventActivity in step with the page the user lands on. It refreshes the share intent,
 * sets the action bar title to that article's title, stores the position in the static
 * currentPosition, marks the article read and picks the save icon. The scroll callbacks do
 * nothing.
 */
package com.renlelix.news;

import android.support.v4.view.ViewPager;

class ArticlePageChangeListener implements ViewPager.OnPageChangeListener{
	
	final FullEventActivity activity;

	ArticlePageChangeListener(FullEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Any exception, e.g. a position outside newsItems, is swallowed, and the steps after it
		// are skipped.
		try {
	        	// Make sure share intent has good data.
	        	if (activity.shareActionProvider != null) {
	        		activity.shareActionProvider.setShareIntent(activity.buildShareIntent());
	        	}
	        	
	        	//Set action bar title to item title
	        	activity.actionBar.setTitle(FullEventActivity.newsItems.get(position).getTitle());
	        	
	        	//Change current position to current item
	        	FullEventActivity.currentPosition=position;
	        	RecentEventsFragment.markRead(activity, FullEventActivity.newsItems.get(position));
	        	
	        	//Change menu icon
	        	if(FullEventActivity.selectedIds.contains(position)){	        		
	        		// selectedIds is checked by pager position: a position in it gets ic_saved and
	        		// any other gets ic_save. The menu item can still be null, so it is checked
	        		// first.
	        		if(FullEventActivity.saveMenuItem!=null){
	        			FullEventActivity.saveMenuItem.setIcon(R.drawable.ic_saved);
	        		}
	        	} else{	        		
	        		if(FullEventActivity.saveMenuItem!=null){
	        			FullEventActivity.saveMenuItem.setIcon(R.drawable.ic_save);
	        		}
	        	}
	        	
        } catch (Exception e) {
        }
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
}
