package com.renlelix.social;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.NewsItem;

/**
 * Opens the comments screen when the message text of a headline is tapped.
 */
class HeadlineTextListener
        implements View.OnClickListener
{
    final HeadlineAdapter adapter;
    private final NewsItem headline;

    HeadlineTextListener(HeadlineAdapter adapter, NewsItem headline)
    {
        this.adapter = adapter;
        this.headline = headline;
    }

    public void onClick(View paramView) {
        // The target activity reads the headline from this static field, so the field has to be
        // assigned before the activity starts.
        FacebookCommentsActivity.post = headline;
        Intent commentIntent = new Intent(this.adapter.context, FacebookCommentsActivity.class);
        this.adapter.context.startActivity(commentIntent);
    }
}
