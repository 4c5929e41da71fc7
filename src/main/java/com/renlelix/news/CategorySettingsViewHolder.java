/*
 * Plain holder stored in each row's tag; the adapter fills the three view fields right after
 * inflating and reads them on every later bind.
 */
package com.renlelix.news;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so recycled rows skip findViewById.
 */
class CategorySettingsViewHolder 
{
	final CategorySettingsFragment fragment;
	TextView nameView; 
	ImageView imageView;
	CheckBox checkBox;
	
	CategorySettingsViewHolder(CategorySettingsFragment fragment)
	{
		this.fragment = fragment;
	}
}
