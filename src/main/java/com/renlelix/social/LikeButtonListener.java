package com.renlelix.social;

import android.view.View;
import android.widget.Toast;

import com.renlelix.news.NewsItem;
import com.facebook.Session;

/**
 * Handles taps on the like-count view of a headline card.
 */
class LikeButtonListener
        implements View.OnClickListener
{
    final HeadlineAdapter adapter;
    private final NewsItem headline;
    private final ViewHolder holder;

    LikeButtonListener(HeadlineAdapter adapter, NewsItem headline, ViewHolder holder)
    {
        this.adapter = adapter;

        this.headline = headline;
        this.holder = holder;
    }

    public void onClick(View paramView) {
        // With no active Facebook session, the user gets only an error toast and no request is
        // sent.
        if (Session.getActiveSession() == null) {
            Toast.makeText(this.adapter.context, "Sorry an error has occurred", Toast.LENGTH_LONG).show();
            return;
        }
        // likesView is the view that shows the like count, so it is passed on for updating once the
        // request completes.
        adapter.toggleLike(headline, holder.likesView);
    }
}
