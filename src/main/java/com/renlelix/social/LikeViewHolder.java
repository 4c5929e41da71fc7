/*
 * One like row's cached text and avatar views, kept with the FacebookCommentsActivity that built
 * the row.
 */
package com.renlelix.social;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the text and avatar views of one like row.
 */
class LikeViewHolder{

	final FacebookCommentsActivity owner;
	
	LikeViewHolder(FacebookCommentsActivity owner){
		this.owner = owner;
	}
	
		TextView text;
		ImageView avatar;
	}
