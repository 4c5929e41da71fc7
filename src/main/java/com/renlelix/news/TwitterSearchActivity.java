/*
 * Shows Twitter search results for the static searchQuery in a SearchResultsFragment. A query that
 * starts with the screen-name prefix is treated as a user: the title drops the prefix and the
 * follow item appears, which starts a FollowUserTask. Up simply finishes the screen.
 */
package com.renlelix.news;

import android.content.Context;
import android.os.Bundle;

import com.renlelix.twitter.AppConstants;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

public class TwitterSearchActivity extends SherlockFragmentActivity {

    /**
     * Must be set before the activity starts; onCreate and the menu both read it, and every
     * instance shares it.
     */
    public static String searchQuery = "";

    private ActionBar actionBar;
    /**
     * The running application object, cast to MyApplication in onCreate.
     */
    MyApplication app;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_search);

        app = (MyApplication) getApplication();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The title is the query minus the prefix, e.g. the prefix followed by a name shows just
        // the name.
        if (searchQuery.startsWith(AppConstants.SCREEN_NAME_PREFIX))
            actionBar.setTitle(searchQuery.substring(AppConstants.SCREEN_NAME_PREFIX.length()));
        else
            actionBar.setTitle(searchQuery);

        SearchResultsFragment contentFragment = SearchResultsFragment.newInstance(searchQuery);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment, contentFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.twitter_search, menu);

        // The follow item shows only for screen-name queries.
        if (searchQuery.startsWith(AppConstants.SCREEN_NAME_PREFIX))
            menu.findItem(R.id.action_follow_user).setVisible(true);
        else
            menu.findItem(R.id.action_follow_user).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean output = false;

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                output = true;
                break;

            case R.id.action_follow_user:

                // A new task with this activity is started on every tap.
                new FollowUserTask(this).execute();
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
