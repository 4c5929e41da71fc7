/*
 * Caches a category row's title, image and remove-button views, so CategoryAdapter can bind
 * recycled rows without looking them up again.
 */
package com.renlelix.news;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {

	TextView title;
	ImageView categoryImage;
	ImageView removeImage;
	final CategoryFeedsFragment fragment;

	CategoryViewHolder(CategoryFeedsFragment fragment) {
		this.fragment=fragment;
	}

}
