/*
 * Opens ArticleImagesActivity for the event selected in a SectionEventListFragment, giving it the
 * event's image address, HTML description and title.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

class OpenSectionImagesClickListener implements View.OnClickListener {
    final SectionEventListFragment fragment;

    OpenSectionImagesClickListener(SectionEventListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Values go through static fields of ArticleImagesActivity rather than the Intent, so they
        // are set before startActivity from the current selection.
        ArticleImagesActivity.imageUrl = fragment.selectedEvent.getImageUrl();
        ArticleImagesActivity.articleHtml = fragment.selectedEvent.getDescription();
        ArticleImagesActivity.articleTitle = fragment.selectedEvent.getTitle();

        Intent i = new Intent(fragment.getActivity(), ArticleImagesActivity.class);
        fragment.startActivity(i);
    }
}
