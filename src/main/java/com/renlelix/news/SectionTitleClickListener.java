/*
 * Opens SectionHeadlinesActivity for the section at the row position captured at bind time. The
 * position is turned into a feed key, then into a section id and title, only when the click
 * happens.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class SectionTitleClickListener implements View.OnClickListener
{
	final HomeSectionAdapter adapter;
    
    private final int sectionPosition;
    
    SectionTitleClickListener(HomeSectionAdapter adapter, int position)
    {
    	this.adapter = adapter;
        sectionPosition = position;
    }
    
	@Override
    public void onClick(View view)
    {
    	int sectionId = adapter.getSectionId(adapter.sections.keyAt(sectionPosition));
    	
    	// getSectionId returns 0 for feed keys it does not know, and clicks on such rows do
    	// nothing.
    	if (sectionId != 0) {
    		SectionHeadlinesActivity.sectionId = sectionId;
    		SectionHeadlinesActivity.sectionTitle = adapter.getSectionTitle(adapter.sections.keyAt(sectionPosition));
    		
    		Intent intent = new Intent(adapter.context, SectionHeadlinesActivity.class);
    		adapter.context.startActivity(intent);
    	}
    }
}
