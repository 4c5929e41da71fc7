package com.renlelix.social;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.NewsItem;

/**
 * Opens the comments screen when any other part of a headline card is tapped.
 */
class HeadlineClickListener
        implements View.OnClickListener
{
    final HeadlineAdapter adapter;
    private final NewsItem headline;

    HeadlineClickListener(HeadlineAdapter adapter, NewsItem headline)
    {
        this.adapter = adapter;
        this.headline = headline;
    }

    public void onClick(View paramView) {
        // FacebookCommentsActivity takes the headline from this static field rather than the
        // intent, so the assignment must come first.
        FacebookCommentsActivity.post = headline;
        Intent commentIntent = new Intent(this.adapter.context, FacebookCommentsActivity.class);
        this.adapter.context.startActivity(commentIntent);
    }
}
