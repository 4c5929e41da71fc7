package com.renlelix.social;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlelix.views.RoundedImageView;

/**
 * References to a row's views, tied to its HeadlineAdapter. Every view field starts out null.
 */
class ViewHolder {
	RoundedImageView avatar;
	TextView nameView;
	TextView dateView;
	TextView textView;
	TextView countView;
	ImageView icon;
	TextView sourceView;
	
	final HeadlineAdapter adapter;

	ViewHolder(HeadlineAdapter adapter) {
		this.adapter = adapter;
	}
}
