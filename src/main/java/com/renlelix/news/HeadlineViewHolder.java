/*
 * Holds the title, date, source, summary, count and image views of one headline row, tied to its
 * owning HeadlineAdapter.
 */
package com.renlelix.news;

import android.widget.ImageView;
import android.widget.TextView;

class HeadlineViewHolder {

    final HeadlineAdapter owner;

    TextView titleView, dateView, sourceView, summaryView, likesView;
    TextView commentsView, countView;
    ImageView thumbnail, iconImage;


    HeadlineViewHolder(HeadlineAdapter owner) {
        this.owner = owner;
    }
}
