package com.renlelix.news;

import android.view.View;

/**
 * Reloads the articles through the app, then notifies the pager adapter.
 */
class ReloadArticlesClickListener implements View.OnClickListener{
	final FullEventActivity activity;

	ReloadArticlesClickListener(FullEventActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){			
	
		activity.app.reloadArticles();
		
		//Refresh pager
		activity.pagerAdapter.notifyDataSetChanged();		
	}

}
