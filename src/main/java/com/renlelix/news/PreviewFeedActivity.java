/*
 * Previews the feed held in EventListFragment.previewFeed and lets the user add it to their
 * sources. onCreate titles the action bar with the feed's name and puts a new EventListFragment in
 * the holder; if either step throws, the screen closes at once. The add item's icon mirrors
 * whether the fragment reports the feed as saved. Tapping it either warns about a duplicate, saves
 * the feed and points MainActivity at the lifestyle group, or reports an error.
 */
package com.renlelix.news;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

public class PreviewFeedActivity extends SherlockFragmentActivity {

    private MenuItem addItem;
    private EventListFragment previewFragment;
    private ActionBar actionBar;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_feed);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Any exception here, such as one from an unset previewFeed, finishes the activity.
        try {
            actionBar.setTitle(EventListFragment.previewFeed.getName());

            previewFragment = EventListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.preview_fragment_holder, previewFragment).commit();
        }
        catch (Exception e) {
            finish();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.preview_feed, menu);

        addItem = menu.findItem(R.id.action_add);

        // The icon is chosen only when the menu is built, so it shows the saved state at that
        // moment; a successful save later swaps it directly.
        if (previewFragment.isFeedSaved())
            addItem.setIcon(R.drawable.ic_added);
        else
            addItem.setIcon(R.drawable.ic_add);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean output = false;

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                output = true;
                break;
            case R.id.action_add:
                if (previewFragment.isFeedSaved()) {
                    Toast.makeText(PreviewFeedActivity.this, "Category already exists in your sources", Toast.LENGTH_LONG).show();
                }
                else
                if (previewFragment.saveFeed()) {

                    // After a save, the feed settings are marked changed and MainActivity's
                    // current parent becomes the lifestyle group. Its current category is that
                    // group's item count read at this point, e.g. 5 when the group lists 5 items.
                    FeedSettingsActivity.feedsChanged = true;
                    MainActivity.currentParent = Category.LIFESTYLE_ORDER;
                    MainActivity.currentCategory = MainActivity.sectionGroups.get(Category.LIFESTYLE_ORDER).getItems().size();
                    addItem.setIcon(R.drawable.ic_added);
                    Toast.makeText(PreviewFeedActivity.this, "Added successfully", Toast.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(PreviewFeedActivity.this, "An error occurred", Toast.LENGTH_LONG).show();

                output = true;
                break;

            default:
                output = super.onOptionsItemSelected(item);
                break;
        }

        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
