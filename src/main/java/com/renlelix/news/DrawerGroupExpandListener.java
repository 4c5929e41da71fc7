/*
 * Collapses the previously expanded drawer group whenever a different one expands. It records the
 * new index in MainActivity.lastPosition and copies it to LoadingActivity.lastPosition, which
 * LoadPrefsTask copies back on the next launch.
 */
package com.renlelix.news;

import android.widget.ExpandableListView;

class DrawerGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    DrawerGroupExpandListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    final MainActivity mainActivity;
    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding the same index again skips the collapse, so that group stays open.
        if ((groupPosition != MainActivity.lastPosition)) {
            mainActivity.drawerList.collapseGroup(MainActivity.lastPosition);
        }
        MainActivity.lastPosition = groupPosition;
        LoadingActivity.lastPosition = MainActivity.lastPosition;
        mainActivity. drawerList.setSelectedGroup(groupPosition);
    }
}
