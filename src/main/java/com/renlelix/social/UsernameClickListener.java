/*
 * Opens TwitterSearchActivity with a search for the author when the display name is tapped. It
 * uses the same static searchQuery hand-off and empty-name guard as the avatar and screen-name
 * listeners.
 */
package com.renlelix.social;

import android.content.Intent;
import android.view.View;

import com.renlelix.twitter.AppConstants;
import com.renlelix.news.NewsItem;
import com.renlelix.news.TwitterSearchActivity;

class UsernameClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    final TweetAdapter adapter;

    UsernameClickListener(final TweetAdapter adapter, final NewsItem tweet) {
        this.adapter = adapter;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        // The listener does nothing when the screen name is null or empty; otherwise the prefixed
        // name must be stored before the activity starts.
        if(tweet.getScreenName() != null && !tweet.getScreenName().equals("")) {
            TwitterSearchActivity.searchQuery = AppConstants.SCREEN_NAME_PREFIX + tweet.getScreenName();

            Intent intent = new Intent(adapter.context, TwitterSearchActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
