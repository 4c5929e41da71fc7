/*
 * List adapter for Twitter users. Each row shows a name, a prefixed screen name and an avatar,
 * styled with fonts from the owning tweet adapter and loaded through its image loader. Rows are
 * recycled: a view is inflated only when none is passed in, and its holder is kept in the view
 * tag.
 */
package com.renlelix.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelix.news.FacebookLike;
import com.renlelix.news.R;
import com.renlelix.twitter.AppConstants;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;

class UserListAdapter extends BaseAdapter {

	final com.renlelix.social.TweetAdapter owner;

	Context context;
	/**
	 * The constructor replaces this initial list with its argument, which is an unchecked raw
	 * List, so every element must be a FacebookLike or getView fails with a ClassCastException.
	 */
	private List<FacebookLike> items = new ArrayList<FacebookLike>();

	public UserListAdapter(TweetAdapter owner, Context context, List items){
		this.owner = owner;
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Ids are simply row positions, so they change if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		FacebookLike item = items.get(position);
		UserViewHolder holder = null;

		if(convertView == null){
			convertView = inflater.inflate(R.layout.twitter_user_like_layout, parent, false);
			holder = new UserViewHolder(owner);
			holder.nameView = (TextView)convertView.findViewById(R.id.username);
			holder.screenNameView = (TextView)convertView.findViewById(R.id.screen_name);
			holder.image = (ImageView)convertView.findViewById(R.id.user_image);
			convertView.setTag(holder);
		}
		else{
			holder  = (UserViewHolder)convertView.getTag();
		}

		holder.nameView.setTypeface(owner.regularFont);
		holder.screenNameView.setTypeface(owner.lightFont);

		// An empty avatar URL skips the image load entirely.
		if(!item.getAvatarUrl().equals("")){
			owner.imageLoader.into(holder.image).loadImage(item.getAvatarUrl(), true, true, owner.sampleImageWidth, 0, null, Constants.FADE_IN);
		}
		holder.nameView.setText(item.getUserName());
		holder.screenNameView.setText(new StringBuilder().append(AppConstants.SCREEN_NAME_PREFIX).append(item.getScreenName()).toString());
		convertView.setTag(holder);
		// A new listener is attached on every bind, so a recycled row opens the user it now shows.
		convertView.setOnClickListener(new UserItemClickListener(this, item));
		return convertView;
	}


}
