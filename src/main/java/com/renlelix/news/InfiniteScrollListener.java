/*
 * Loads the next page of a news list once the user scrolls to its end, and passes every scroll
 * event on to the fragment's ScrollSpeedListener.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.AbsListView;

class InfiniteScrollListener implements AbsListView.OnScrollListener{

	final NewsListFragment fragment;
	
	InfiniteScrollListener(NewsListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The adapter reads its scroll speed from this listener.
		fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		
		// Fires when the last row, footer included, is on screen and the list is not empty.
		// source.isSelected() acts as a busy flag, cleared when a refresh or more result arrives,
		// so repeated scroll events start only one load.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount>0 && !fragment.source.isSelected()
        		&& fragment.source.isVisible())
		{
			fragment.footerView.setVisibility(View.VISIBLE);
			
			fragment.source.setSelected(true);

			// restartLoader drops any finished more loader, so onCreateLoader builds a new one
			// from the source's current state.
			fragment.getLoaderManager().restartLoader(fragment.moreLoaderId, null, fragment);
		}
	}
}
