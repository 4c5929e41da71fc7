/*
 * Hosts a SectionSettingsFragment under the title Customize Categories and decides where up and
 * back lead. The static returnToLoading flag picks the target. When it is set, LoadingActivity is
 * started with its drawer set to open on resume; otherwise MainActivity is brought to the front.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

public class SectionSettingsActivity extends SherlockFragmentActivity {

    /**
     * Shared by every instance and never changed in this class, so it keeps whatever value another
     * class last gave it.
     */
    public static boolean returnToLoading = false;

    private ActionBar actionBar;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.section_settings);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Customize Categories");

        SectionSettingsFragment settingsFragment = SectionSettingsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.sections_fragment, settingsFragment).commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean output = false;

        switch (item.getItemId()) {
            case android.R.id.home:

                if (returnToLoading) {
                    LoadingActivity.drawerOpenOnResume = true;
                    Intent intent = new Intent(SectionSettingsActivity.this, LoadingActivity.class);
                    // On Honeycomb and later, NEW_TASK plus CLEAR_TASK empties the task so that
                    // LoadingActivity starts alone; older versions start it on top of the current
                    // stack.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(SectionSettingsActivity.this, MainActivity.class);
                    // REORDER_TO_FRONT moves an existing MainActivity to the front without
                    // finishing this activity, which stays in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }

                output = true;
                break;

            default:
                output = super.onOptionsItemSelected(item);
                break;
        }

        return output;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBackPressed() {

        // Routes the same way as up. super is never called, and any exception from starting the
        // activity is dropped, leaving the screen as it was.
        try {
            if (returnToLoading) {
                LoadingActivity.drawerOpenOnResume = true;
                Intent intent = new Intent(SectionSettingsActivity.this, LoadingActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(SectionSettingsActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
        catch (Exception e) {
        }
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
