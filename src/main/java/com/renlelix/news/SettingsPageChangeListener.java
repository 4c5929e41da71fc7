/*
 * Page listener for the settings pager; it records each selected index in a static field of
 * SettingsActivity.
 */
package com.renlelix.news;

import android.support.v4.view.ViewPager;

/**
 * Keeps SettingsActivity.currentPage on the page shown, so the next settings screen opens there.
 */
class SettingsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    SettingsPageChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    final SettingsActivity settingsActivity;

    @Override
    public void onPageSelected(final int position) {
        // Static, so the zero-based index outlives this activity and is seen by the next
        // SettingsActivity instance.
        SettingsActivity.currentPage = position;
    }
}
