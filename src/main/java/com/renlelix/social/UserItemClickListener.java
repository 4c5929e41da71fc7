/*
 * Row click handler for the user list. It builds a query from the screen-name prefix and the
 * user's screen name, stores it in the search screen's static searchQuery, then starts that screen
 * from the adapter's context.
 */
package com.renlelix.social;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.FacebookLike;
import com.renlelix.news.TwitterSearchActivity;
import com.renlelix.twitter.AppConstants;

class UserItemClickListener implements View.OnClickListener {

	private final FacebookLike item;
	final UserListAdapter adapter;

	UserItemClickListener(UserListAdapter adapter, FacebookLike item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		TwitterSearchActivity.searchQuery = new StringBuilder().append(AppConstants.SCREEN_NAME_PREFIX).append(item.getScreenName()).toString();
		Intent intent = new Intent(adapter.context, TwitterSearchActivity.class);
		adapter.context.startActivity(intent);
	}
}
