package com.renlelix.social;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelix.views.RoundedImageView;

/**
 * Holds the child views of one tweet row. The fields start null and are set by the code that
 * inflates the row.
 */
class ItemViewHolder{

	 final TweetAdapter owner;
	ItemViewHolder(TweetAdapter owner){
		this.owner = owner;
	}
	TextView nameView;
	TextView textView;
	TextView handleView;
	TextView timeView;
	ImageView icon;
	RoundedImageView avatar;
	EditText input;
	Button button;
	RelativeLayout layout;
	ImageView imageOne;
	ImageView imageTwo;
	ImageView imageThree;
	ImageView imageFour;
	TextView countOne;
	TextView countTwo;
	TextView countThree;
	TextView countFour;
}
