/*
 * Starts YoutubePlayerViewActivity for the selected section event, passing a VideoItem built from
 * that event through a static field instead of the Intent.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;

import com.renlelix.news.video.VideoItem;
import com.renlelix.news.video.YoutubePlayerViewActivity;

class PlaySectionVideoClickListener implements View.OnClickListener {
    final SectionEventListFragment fragment;

    PlaySectionVideoClickListener(SectionEventListFragment frag) {
        fragment = frag;
    }

    /**
     * The VideoItem gets four event fields in order: the video id kept in rssSource, then the
     * title, the image address and the date string.
     */
    @Override
    public void onClick(View v) {
        // The play button is visible only when rssSource is non-null and non-empty (see
        // showSelectedEvent), which trim() relies on. Surrounding whitespace is removed before
        // VideoItem gets it.
        YoutubePlayerViewActivity.currentVideo = new VideoItem(fragment.selectedEvent
                .getRssSource()
                .trim(), fragment.selectedEvent.getTitle(), fragment.selectedEvent.getImageUrl(), fragment.selectedEvent.getDate());
        // A static flag set on every click; nothing here resets it.
        YoutubePlayerViewActivity.exitRequested = true;

        Intent i = new Intent(fragment.getActivity(), YoutubePlayerViewActivity.class);
        fragment.startActivity(i);
    }
}
