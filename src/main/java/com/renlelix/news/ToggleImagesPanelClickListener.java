/*
 * Switches between full-screen images and showing the action bar with the image description. A
 * click hides both when the bar is showing and shows both otherwise. Nothing happens while the
 * static action bar is null.
 */
package com.renlelix.news;

import android.view.View;

class ToggleImagesPanelClickListener implements View.OnClickListener {
    final ArticleImageFragment holder;

    ToggleImagesPanelClickListener(ArticleImageFragment imageHolder) {
        holder = imageHolder;
    }

    @Override
    public void onClick(View v) {

        if (ArticleImagesActivity.actionBar != null) {
            if (ArticleImagesActivity.actionBar.isShowing()) {
                ArticleImagesActivity.actionBar.hide();
                holder.description.setVisibility(View.GONE);
            } else {
                ArticleImagesActivity.actionBar.show();
                holder.description.setVisibility(View.VISIBLE);
            }
        }
    }
}
