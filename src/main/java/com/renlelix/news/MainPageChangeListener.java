package com.renlelix.news;

import android.support.v4.view.ViewPager;

/**
 * ViewPager listener for detecting which section is viewed on swipe
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    MainPageChangeListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    final MainActivity mainActivity;

    @Override
    public void onPageSelected(final int position) {
        // position is the pager index, so pager order must match the order selectCategory expects.
        mainActivity.selectCategory(position);
    }
}
