/*
 * Opens the row's compose area for a reply, prefilled with the tweet's hashtags. TweetAdapter
 * fills the tweet's hashtag list while linkifying the message in getView, so the tags are
 * available once the row has been bound.
 */
package com.renlelix.social;

import android.view.View;

import com.renlelix.news.NewsItem;

class ReplyClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    private final ItemViewHolder holder;
    final TweetAdapter adapter;

    ReplyClickListener(final TweetAdapter adapter, final ItemViewHolder holder, final NewsItem tweet) {
        this.adapter = adapter;
        this.holder = holder;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        // For hashtags #news and #tech this gives "#news #tech"; with none, the input is set to an
        // empty string.
        String hashTagsJoined = adapter.joinHashtags(tweet);

        holder.input.setText(hashTagsJoined);
        holder.separatorView.setVisibility(View.VISIBLE);
        holder.button.setVisibility(View.VISIBLE);
        holder.layout.setVisibility(View.VISIBLE);

        holder.input.requestFocus();
        holder.input.setSelection(holder.input.getText().length(), holder.input.getText().length());
    }
}
