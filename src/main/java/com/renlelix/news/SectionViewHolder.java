/*
 * Holds the views of one inflated section row, so HomeSectionAdapter.getView looks them up once
 * and reuses them through the row's tag. The headline click listeners read layoutItem3's
 * visibility from it.
 */
package com.renlelix.news;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SectionViewHolder
{
	final HomeSectionAdapter outer;
	
	ImageView headlineImage1;
	ImageView headlineImage2;
	ImageView headlineImage3;
	
	TextView headlineTitle1;
	TextView headlineTitle2;
	TextView date1;
	TextView date2;
	TextView category1;
	TextView category2;
	TextView sectionName;
	TextView moreStoriesText;
	
	RelativeLayout layoutMoreStories;
	RelativeLayout layoutItem1;
	RelativeLayout layoutItem2;
	RelativeLayout layoutItem3;
	
	SectionViewHolder(HomeSectionAdapter adapter) {
		outer = adapter;
	}
}
