/*
 * Holds the views of one tweet row: text labels, images and the avatar, a reply input with its
 * button and layout, action icons and count labels. It has no behavior; the adapter fills it and
 * reads it back.
 */
package com.renlelix.social;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelix.views.RoundedImageView;

class ItemViewHolder{

	 final TweetAdapter owner;
	ItemViewHolder(TweetAdapter owner){
		this.owner = owner;
	}
	TextView messageView;
	TextView screenNameView;
	TextView dateView;
	TextView userNameView;
	ImageView headlineImage;
	RoundedImageView avatar;
	EditText input;
	Button button;
	RelativeLayout layout;
	ImageView replyLink;
	ImageView shareLink;
	ImageView favoriteLink;
	ImageView retweetLink;
	TextView counterView;
	TextView retweetsView;
	TextView favoritesView;
	TextView separatorView;
}
