/*
 * Sends the user from a news page that lacks a social connection to the social settings screen.
 * The category ID and proceedToFetch = true go through static fields of SocialSettingsActivity
 * rather than the intent, so they are written before startActivity is called.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

import com.renlelix.social.SocialSettingsActivity;

/**
 * Opens SocialSettingsActivity so the user can connect the account this page needs. Categories
 * other than FACEBOOK_FEED_ID and TWITTER_FEED_ID do nothing.
 */
class ConnectClickListener implements View.OnClickListener
{
	/**
	 * Supplies the page's source category and the activity used to start the settings screen.
	 */
	final NewsListFragment fragment;
	
	ConnectClickListener(NewsListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) 
	{
		if (fragment.source.getCategoryId() == Category.FACEBOOK_FEED_ID)
		{
			SocialSettingsActivity.categoryId = fragment.source.getCategoryId();
			SocialSettingsActivity.proceedToFetch = true;
			
			Intent intent = new Intent(fragment.getActivity(), SocialSettingsActivity.class);
			fragment.startActivity(intent);
		}
		else if (fragment.source.getCategoryId() == Category.TWITTER_FEED_ID)
		{
			SocialSettingsActivity.categoryId = fragment.source.getCategoryId();
			SocialSettingsActivity.proceedToFetch = true;
			
			Intent intent = new Intent(fragment.getActivity(), SocialSettingsActivity.class);
			fragment.startActivity(intent);
		}
	}
}
