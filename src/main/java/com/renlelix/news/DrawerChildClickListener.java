/*
 * Handles taps on child rows of the drawer's expandable list. It switches MainActivity from the
 * latest-fragment holder back to the section pager and looks up the tapped Category in the static
 * MainActivity.sectionGroups list. It records the group index in currentParent and then routes by
 * category id to social settings, a section's feed settings, the My Feed entries, or navigation to
 * an ordinary section page.
 */
package com.renlelix.news;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {
    final MainActivity mainActivity;
    DrawerChildClickListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        mainActivity.pager.setVisibility(View.VISIBLE);
        mainActivity.latestFragmentHolder.setVisibility(View.GONE);
        Category cat = (Category) MainActivity.sectionGroups.get(groupPosition).getItems().get(childPosition);
        MainActivity.currentParent = groupPosition;
        mainActivity. updateLayoutMenuItem();

        // The drawer closes before the task starts, and the task opens SocialSettingsActivity when
        // it finishes.
        if (cat.getCategoryId() == Category.SOCIAL_CUSTOMIZE_ID) { // Social Settings item
            mainActivity. drawerLayout.closeDrawer(mainActivity.drawerList);
            new SocialSettingsTask(mainActivity).execute();
        } else if ((cat.getCategoryId() != Category.MY_FEED_CUSTOMIZE_ID) && (cat.getCategoryId() != Category.MY_FEED_ADD_ID)) { // Feed Settings item

            if ((cat.getCategoryId() == Category.NEWS_CUSTOMIZE_ID) || (cat.getCategoryId() == Category.BUSINESS_CUSTOMIZE_ID) || (cat.getCategoryId() == Category.SPORTS_CUSTOMIZE_ID) ||
                    (cat.getCategoryId() == Category.TECHNOLOGY_CUSTOMIZE_ID) || (cat.getCategoryId() == Category.LIFESTYLE_CUSTOMIZE_ID)) {
                // Section ids start at 1, e.g. section id 3 gives page 2.
                SettingsActivity.currentPage = cat.getSectionId() - 1;        // zero-based section index
                Intent intent = new Intent(mainActivity, SettingsActivity.class);
                // NO_HISTORY keeps SettingsActivity off the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                mainActivity.startActivity(intent);
            } else {
                // Opinion categories go through handleSectionClick, and every other category goes
                // straight to its page through navigateTo.
                if (cat.getSectionId() == Category.SECTION_OPINION) {
                    MainActivity.currentTitle = NewsUtils.sectionDisplayTitle(cat);
                    MainActivity.currentParent = groupPosition;
                    // currentCategory stores getPagePosition(), the same value passed to the loaders
                    // below.
                    MainActivity.currentCategory = cat.getPagePosition();
                    mainActivity.handleSectionClick(cat);
                } else {
                    MainActivity.currentTitle = NewsUtils.sectionDisplayTitle(cat);
                    MainActivity.currentParent = groupPosition;
                    MainActivity.currentCategory = cat.getPagePosition();
                    mainActivity.navigateTo(cat.getPagePosition(), cat.getCategoryName());
                }

            }
        } else {
            // Reached only for the two My Feed ids, and both open FeedSettingsActivity.
            Intent intent = new Intent(mainActivity, FeedSettingsActivity.class);
            mainActivity.startActivity(intent);
        }
        // Returning true marks the tap as handled.
        return true;
    }
}
