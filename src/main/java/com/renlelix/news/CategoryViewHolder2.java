package com.renlelix.news;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so recycled rows skip findViewById.
 */
class CategoryViewHolder2 
{
	final CategorySettingsFragment fragment;
	TextView nameView; 
	ImageView imageView;
	CheckBox checkBox;
	
	CategoryViewHolder2(CategorySettingsFragment fragment)
	{
		this.fragment = fragment;
	}
}
