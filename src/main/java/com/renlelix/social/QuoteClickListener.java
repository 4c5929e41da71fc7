/*
 * Opens the row's compose area prefilled with a quote of the tweet, built by
 * TweetAdapter.quoteText. It reveals the separator, send button and input holder, which getView
 * hides on every bind.
 */
package com.renlelix.social;

import android.view.View;

import com.renlelix.news.NewsItem;

class QuoteClickListener implements View.OnClickListener {
    private final NewsItem tweet;
    private final ItemViewHolder holder;
    final TweetAdapter adapter;

    QuoteClickListener(final TweetAdapter adapter, final ItemViewHolder holder, final NewsItem tweet) {
        this.adapter = adapter;
        this.holder = holder;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        holder.input.setText(adapter.quoteText(tweet));
        holder.separatorView.setVisibility(View.VISIBLE);
        holder.button.setVisibility(View.VISIBLE);
        holder.layout.setVisibility(View.VISIBLE);

        holder.input.requestFocus();
        // Equal start and end values place the cursor after the quoted text, so typing appends to
        // it.
        holder.input.setSelection(holder.input.getText().length(), holder.input.getText().length());
    }
}
