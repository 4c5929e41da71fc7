package com.renlelix.social;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the text and avatar views of one comment row.
 */
class CommentViewHolder{

	final FacebookCommentsActivity owner;
	
	CommentViewHolder(FacebookCommentsActivity owner){
		this.owner = owner;
	}
	
		TextView text;
		ImageView avatar;
	}
