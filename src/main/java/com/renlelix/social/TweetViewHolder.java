package com.renlelix.social;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached view references for one recycled row, plus the adapter that created it.
 */
class TweetViewHolder {
    final TweetAdapter adapter;
    TextView textView;
    TextView nameView;
    ImageView image;

    TweetViewHolder(final TweetAdapter adapter) {
        this.adapter = adapter;
    }
}
