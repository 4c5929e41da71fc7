/*
 * Handles taps on drawer group headers, branching on the group's type in the static
 * MainActivity.sectionGroups list. The saved, home and recent groups swap content in MainActivity
 * and close the drawer, and the customize group opens SectionSettingsActivity. Any other group
 * toggles open or closed in place and becomes currentParent. Because every tap returns true, the
 * list never toggles a group on its own, and each expand or collapse goes through the explicit
 * calls here.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Click listener for item in the drawer list
 */
class DrawerGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MainActivity mainActivity;
    DrawerGroupClickListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        DrawerSection group = MainActivity.sectionGroups.get(groupPosition);
        if (group.getType() == Category.SAVED_GROUP_TYPE) {
            mainActivity. showSavedArticlesFragment();
            mainActivity.drawerLayout.closeDrawer(mainActivity. drawerList);
        } else if (group.getType() == Category.CUSTOMIZE_GROUP_TYPE) {
            // open section settings
            Intent intent = new Intent(mainActivity, SectionSettingsActivity.class);
            mainActivity.startActivity(intent);

            mainActivity.drawerLayout.closeDrawer(mainActivity.drawerList);
            mainActivity. actionBar.setTitle("Customize Categories");

        } else if (group.getType() == Category.RECENT_GROUP_TYPE) {
            // Show RecentEventsFragment
            final RecentEventsFragment recentEventsFragment = RecentEventsFragment.newInstance();

            // The holder is shown before its content is replaced. DrawerChildClickListener hides
            // it again when a section child is picked.
            mainActivity. latestFragmentHolder.setVisibility(View.VISIBLE);     //  Show Fragment Container
            mainActivity.getSupportFragmentManager().beginTransaction().
                    replace(R.id. latest_fragment_holder, recentEventsFragment).commit();

            mainActivity. drawerLayout.closeDrawer(mainActivity. drawerList);
            mainActivity. actionBar.setTitle(Category.RECENTLY_READ_TITLE);
            // Marks the holder as showing, so onResume keeps the list up after an article is read.
            MainActivity.currentCategory = Category.RECENT_FEED_ID;
        } else if (group.getType() == Category.SECTION_HOME) {
            mainActivity.showHomeFragment();
            // The home header is kept collapsed after navigating home.
            mainActivity.drawerList.collapseGroup(groupPosition);
            mainActivity.drawerLayout.closeDrawer(mainActivity. drawerList);
        } else {
            if (parent.isGroupExpanded(groupPosition)) {
                mainActivity.drawerList.collapseGroup(groupPosition);
            } else {
                mainActivity.drawerList.expandGroup(groupPosition);
            }
            // Only this branch updates currentParent, which DrawerToggle expands again the next
            // time the drawer opens.
            MainActivity.currentParent = groupPosition;
        }
        return true;
    }
}
