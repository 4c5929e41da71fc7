/*
 * Row holder for a user row: screen name, name and image views, set after inflation, plus the
 * TweetAdapter that made it.
 */
package com.renlelix.social;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached view references for one recycled row, plus the adapter that created it.
 */
class UserViewHolder {
    final TweetAdapter adapter;
    TextView screenNameView;
    TextView nameView;
    ImageView image;

    UserViewHolder(final TweetAdapter adapter) {
        this.adapter = adapter;
    }
}
