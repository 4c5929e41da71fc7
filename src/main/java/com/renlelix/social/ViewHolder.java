/*
 * Groups the avatar, message, likes, user name, date, image and comments views of one list row,
 * together with a HeadlineAdapter reference.
 */
package com.renlelix.social;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlelix.views.RoundedImageView;

class ViewHolder {
	RoundedImageView avatar;
	TextView messageView;
	TextView likesView;
	TextView userNameView;
	TextView dateView;
	ImageView headlineImage;
	TextView commentsView;
	
	final HeadlineAdapter adapter;

	ViewHolder(HeadlineAdapter adapter) {
		this.adapter = adapter;
	}
}
