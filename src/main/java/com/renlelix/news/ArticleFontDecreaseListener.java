/*
 * Keeps the activity so a click reaches both its app and its pagerAdapter; the scale changes
 * first, so the rebound pages read the new value.
 */
package com.renlelix.news;

import android.view.View;

/**
 * Lowers the text scale through the app, then notifies the pager adapter so the pages rebind.
 */
class ArticleFontDecreaseListener implements View.OnClickListener{
	final FullEventActivity activity;

	ArticleFontDecreaseListener(FullEventActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
		activity.app.decreaseTextScale();
		
		//Refresh pager
		activity.pagerAdapter.notifyDataSetChanged();		
	}

}
