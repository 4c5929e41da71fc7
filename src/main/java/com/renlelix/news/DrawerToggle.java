/*
 * Drawer toggle that sets the action bar title as the drawer closes and opens, using state shared
 * through MainActivity's static fields. On close it restores currentTitle, the title set by the
 * drawer click listeners, unless the latest-fragment holder is visible; in that case the title set
 * for that holder stays. On open it expands the currentParent group again and shows a label for
 * that group.
 */
package com.renlelix.news;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

    DrawerToggle(MainActivity mainActivity,Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity=mainActivity;
    }

    final MainActivity mainActivity;

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if (mainActivity.latestFragmentHolder.getVisibility() != View.VISIBLE) {
            mainActivity.actionBar.setTitle(MainActivity.currentTitle);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        int len = MainActivity.sectionGroups.size();
        // Expanding and relabelling happen only when sectionGroups has more entries than
        // LIFESTYLE_ORDER. With fewer groups the title is left unchanged.
        if (len > Category.LIFESTYLE_ORDER) {
            mainActivity.drawerList.expandGroup(MainActivity.currentParent);
            // The checks run in order, so the first constant equal to currentParent picks the
            // label.
            if (MainActivity.currentParent == Category.HOME_ORDER) {
                mainActivity. actionBar.setTitle(Category.HOME_LABEL);
            } else if (MainActivity.currentParent == Category.OPINION_ORDER) {
                mainActivity. actionBar.setTitle(Category.SOCIAL_FEEDS_LABEL);
            } else if (MainActivity.currentParent == Category.LIFESTYLE_ORDER) {
                mainActivity. actionBar.setTitle(Category.MY_FEED_LABEL);
            } else if (MainActivity.currentParent == Category.NEWS_ORDER) {
                mainActivity. actionBar.setTitle(Category.NEWS_LABEL);
            } else if (MainActivity.currentParent == Category.BUSINESS_ORDER) {
                mainActivity. actionBar.setTitle(Category.BUSINESS_LABEL);
            } else if (MainActivity.currentParent == Category.SPORTS_ORDER) {
                mainActivity. actionBar.setTitle(Category.SPORTS_LABEL);
            } else if (MainActivity.currentParent == Category.TECHNOLOGY_ORDER) {
                mainActivity. actionBar.setTitle(Category.TECHNOLOGY_LABEL);
            } else if (MainActivity.currentParent == Category.SOCIETY_ORDER) {
                mainActivity. actionBar.setTitle(Category.LIFESTYLE_LABEL);
            } else {
                // An index that matches none of the constants falls back to originalTitle.
                mainActivity. actionBar.setTitle(mainActivity.originalTitle);
            }
        }
    }
}
