/*
 * Click handler on the retweets-count label. It starts a FetchUsersTask for the tweet with type 2,
 * the code that showLikesDialog titles as Retweets.
 */
package com.renlelix.social;

import android.view.View;

import com.renlelix.news.NewsItem;

class RetweetsClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    final TweetAdapter adapter;

    @Override
    public void onClick(View v) {
        new FetchUsersTask(adapter, tweet, 2).execute();
    }

    RetweetsClickListener(final TweetAdapter adapter, final NewsItem tweet) {
        this.adapter = adapter;
        this.tweet = tweet;
    }
}
