/*
 * Opens the full-article screen for the headline in a section row's third slot. That slot is the
 * large image showing the list's first item when layoutItem3 is visible, and the third item
 * otherwise, as HomeSectionAdapter.getView lays them out.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class ThirdEventClickListener implements View.OnClickListener
{
	final HomeSectionAdapter adapter;
	
    private final ArrayList headlines;
    private final SectionViewHolder holder;
    
    ThirdEventClickListener(HomeSectionAdapter adapter, SectionViewHolder holder, ArrayList headlines)
    {
    	this.adapter = adapter;
        this.holder = holder;
        this.headlines = headlines;
    }
    
	@Override
    public void onClick(View view)
    {
		// Visibility is checked when the click happens. A missing headline at the chosen index
		// means the click does nothing.
		if (holder.layoutItem3.getVisibility() == RelativeLayout.VISIBLE)
		{
			// the first
			if (headlines.size() > 0)
			{
				ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
	    		newsItems.add((NewsItem)headlines.get(0));
	    		
	    		// These static fields are FullEventActivity's only input, since the intent has no
	    		// extras, so they are filled before the start. The list holds just the chosen
	    		// headline, at position 0.
	    		FullEventActivity.currentPosition = 0;
	    		FullEventActivity.currentNewsItem = (NewsItem)headlines.get(0);
	    		FullEventActivity.newsItems = newsItems;
	    		FullEventActivity.returnToMainOnBack = true;
	    		
	    		Intent intent = new Intent(adapter.context, FullEventActivity.class);
	    		adapter.context.startActivity(intent);
			}
		}
		else
		{
			// the third
			if (headlines.size() > 2)
			{
				ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
	    		newsItems.add((NewsItem)headlines.get(2));
	    		
	    		FullEventActivity.currentPosition = 0;
	    		FullEventActivity.currentNewsItem = (NewsItem)headlines.get(2);
	    		FullEventActivity.newsItems = newsItems;
	    		FullEventActivity.returnToMainOnBack = true;
	    		
	    		Intent intent = new Intent(adapter.context, FullEventActivity.class);
	    		adapter.context.startActivity(intent);
			}
		}
    }
}
