/*
 * Caches a search result row's title and add button, so SearchResultsAdapter and
 * AddFeedClickListener can reach them without lookups.
 */
package com.renlelix.news;

import android.widget.ImageView;
import android.widget.TextView;

class SearchResultViewHolder {	
	TextView title;	
	ImageView addButton;	
	final SearchFeedsFragment fragment;

	SearchResultViewHolder(SearchFeedsFragment fragment) {
		this.fragment=fragment;		
	}
}
