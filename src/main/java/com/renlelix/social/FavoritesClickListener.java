/*
 * Click handler on the favorites-count label. It starts a FetchUsersTask for the tweet with type
 * 1; showLikesDialog gives any type other than 2 the title Favorites.
 */
package com.renlelix.social;

import android.view.View;

import com.renlelix.news.NewsItem;

class FavoritesClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    final TweetAdapter adapter;

    FavoritesClickListener(final TweetAdapter adapter, final NewsItem tweet) {
        this.adapter = adapter;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        new FetchUsersTask(adapter, tweet, 1).execute();
    }
}
