/*
 * Opens the comments screen for one headline when its comment count is tapped.
 */
package com.renlelix.social;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.NewsItem;

class CommentsButtonListener
implements View.OnClickListener
{
    final HeadlineAdapter adapter;
    private final NewsItem headline;

    CommentsButtonListener(HeadlineAdapter adapter, NewsItem headline)
    {
        this.adapter = adapter;
        this.headline = headline;
    }

    public void onClick(View paramView) {
        // The headline is handed over through a static field rather than the intent, so it must be
        // set before startActivity.
        FacebookCommentsActivity.post = headline;
        Intent commentIntent = new Intent(this.adapter.context, FacebookCommentsActivity.class);
        this.adapter.context.startActivity(commentIntent);
    }

}
