/*
 * Opens the full-article screen for the headline in a section row's second slot. That is the
 * list's third item if layoutItem3 is visible and the second item otherwise, matching
 * HomeSectionAdapter.getView.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class SecondEventClickListener implements View.OnClickListener
{
	final HomeSectionAdapter adapter;
	
    private final ArrayList headlines;
    private final SectionViewHolder holder;
    
    SecondEventClickListener(HomeSectionAdapter adapter, SectionViewHolder holder, ArrayList headlines)
    {
    	this.adapter = adapter;
        this.holder = holder;
        this.headlines = headlines;
    }
    
	@Override
    public void onClick(View view)
    {
		// Visibility is read at click time from the holder. The size checks turn a click on an
		// empty slot into a no-op.
		if (holder.layoutItem3.getVisibility() == RelativeLayout.VISIBLE)
		{
			// the third
			if (headlines.size() > 2)
			{
				ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
	    		newsItems.add((NewsItem)headlines.get(2));
	    		
	    		// The intent carries no extras, so FullEventActivity's static fields must be set
	    		// before startActivity. They hold a one-item list with the chosen headline at
	    		// position 0.
	    		FullEventActivity.currentPosition = 0;
	    		FullEventActivity.currentNewsItem = (NewsItem)headlines.get(2);
	    		FullEventActivity.newsItems = newsItems;
	    		FullEventActivity.returnToMainOnBack = true;
	    		
	    		Intent intent = new Intent(adapter.context, FullEventActivity.class);
	    		adapter.context.startActivity(intent);
			}
		}
		else
		{
			// the second
			if (headlines.size() > 1)
			{
				ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
	    		newsItems.add((NewsItem)headlines.get(1));
	    		
	    		FullEventActivity.currentPosition = 0;
	    		FullEventActivity.currentNewsItem = (NewsItem)headlines.get(1);
	    		FullEventActivity.newsItems = newsItems;
	    		FullEventActivity.returnToMainOnBack = true;
	    		
	    		Intent intent = new Intent(adapter.context, FullEventActivity.class);
	    		adapter.context.startActivity(intent);
			}
		}
    }
}
