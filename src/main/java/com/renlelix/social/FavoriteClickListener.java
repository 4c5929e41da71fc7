/*
 * Click handler for a row's favorite icon. Each tap starts a new FavoriteTask for its tweet and
 * hands over the holder's favorite icon and favorites-count view, so the task can update them when
 * it finishes.
 */
package com.renlelix.social;

import android.view.View;

import com.renlelix.news.NewsItem;

class FavoriteClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    private final ItemViewHolder holder;
    final TweetAdapter adapter;

    FavoriteClickListener(final TweetAdapter adapter, final NewsItem tweet, final ItemViewHolder holder) {
        this.adapter = adapter;
        this.tweet = tweet;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new FavoriteTask(adapter, tweet, holder.favoriteLink, holder.favoritesView).execute();
    }
}
