/*
 * Opens SocialImagesActivity for a tweet's picture. The image URL is passed through the static
 * SocialImagesActivity.imageUrls field.
 */
package com.renlelix.social;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import com.renlelix.news.NewsItem;

class ImageClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    final TweetAdapter adapter;

    ImageClickListener(final TweetAdapter adapter, final NewsItem tweet) {
        this.adapter = adapter;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces the static list with a new one holding only this tweet's URL, and it
        // must be set before the activity is started.
        SocialImagesActivity.imageUrls = new ArrayList<String>();
        SocialImagesActivity.imageUrls.add(tweet.getImageUrl());

        Intent intent = new Intent(adapter.context, SocialImagesActivity.class);
        adapter.context.startActivity(intent);
    }
}
