/*
 * Click handler for a row's retweet icon. Each tap starts a new RetweetTask for the tweet and
 * passes it the holder's retweet icon and retweets-count view.
 */
package com.renlelix.social;

import android.view.View;

import com.renlelix.news.NewsItem;

class RetweetClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    private final ItemViewHolder holder;
    final TweetAdapter adapter;

    RetweetClickListener(final TweetAdapter adapter, final NewsItem tweet, final ItemViewHolder holder) {
        this.adapter = adapter;
        this.tweet = tweet;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new RetweetTask(adapter, tweet, holder.retweetLink, holder.retweetsView).execute();
    }
}
