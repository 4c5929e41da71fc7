package com.renlelix.news;

import android.view.View;

/**
 * Increases the text scale and applies it to the article
 */
class FontIncreaseListener implements View.OnClickListener {

    final FavoriteFullEventActivity activity;

    FontIncreaseListener(FavoriteFullEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The scale is raised on the shared app object first, then the screen is rebuilt so the
        // freshly inflated article is scaled once at that size.
        activity.app.increaseTextScale();
        activity.recreate();
    }
}
