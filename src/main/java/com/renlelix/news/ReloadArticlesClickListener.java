package com.renlelix.news;

import android.view.View;

/**
 * Raises the text scale through the app, then notifies the pager adapter so the pages rebuild.
 */
class ReloadArticlesClickListener implements View.OnClickListener{
	final FullEventActivity activity;

	ReloadArticlesClickListener(FullEventActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){			
	
		activity.app.increaseTextScale();
		
		//Refresh pager
		activity.pagerAdapter.notifyDataSetChanged();		
	}

}
