/*
 * Mirror of the decrease listener: keeps the activity so a click raises the app-wide scale first
 * and only then makes the pager rebuild.
 */
package com.renlelix.news;

import android.view.View;

/**
 * Raises the text scale through the app, then notifies the pager adapter so the pages rebuild.
 */
class ArticleFontIncreaseListener implements View.OnClickListener{
	final FullEventActivity activity;

	ArticleFontIncreaseListener(FullEventActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){			
	
		activity.app.increaseTextScale();
		
		//Refresh pager
		activity.pagerAdapter.notifyDataSetChanged();		
	}

}
