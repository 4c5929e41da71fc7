/*
 * Shows category settings across five pages in a ViewPager, with one CategorySettingsFragment per
 * section. A progress dialog opens at the start and is closed through hideLoading. When launched
 * with extras, the activity jumps to the given section's page and shows a dialog about a category.
 * The shared returnToLoading flag then sends up and back to LoadingActivity. updateCategoryStatus
 * writes a category's status through CategoriesProvider, and restartSettings relaunches the
 * screen.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantemex.ImageLoader;
import com.renlelix.provider.CategoriesProvider;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends SherlockFragmentActivity {

    /**
     * Static, so it outlives this instance; any extras at launch set it, and restartSettings
     * overwrites it.
     */
    public static boolean returnToLoading = false;
    /**
     * The page shown on a launch without extras; this class only reads it.
     */
    public static int currentPage = 0;

    private ViewPager viewPager;
    private SettingsPagerAdapter pagerAdapter;

    /**
     * Filled in section order by setupPages, so index 0 is news and index 4 is the society
     * section.
     */
    List<Fragment> pages;

    /**
     * The category id from the launch extras, or 0 if it is absent.
     */
    int categoryId;
    private ProgressDialog loadingDialog;
    private ImageLoader imageLoader;

    /**
     * Default width for the category image, replaced by the down-sample resource value when extras
     * are present.
     */
    private int imageWidth = 64;

    private ActionBar actionBar;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Customize Sources");

        viewPager = (ViewPager)findViewById(R.id.settings_pager);
        // The loading dialog opens before the pages are built and stays open until hideLoading is
        // called.
        showLoading();
        setupPages();

        // The extras and the stored page are only read on a fresh start. When the activity is
        // recreated, the pager restores the page it showed.
        if (savedInstanceState == null) {

            try {
                Bundle extras = getIntent().getExtras();

                if (extras != null) {
                    // Any non-null extras, whatever keys they hold, set returnToLoading.
                    returnToLoading = true;

                    imageLoader = new ImageLoader(this);
                    imageWidth = getResources().getInteger(R.integer.down_sample_category_image_width);

                    int type = extras.getInt("NEWSDRIFT_NOTIFICATIONTYPE", 0);
                    categoryId = extras.getInt("NEWSDRIFT_CATEGORY_ID", 0);

                    int sectionIndex = extras.getInt("NEWSDRIFT_SECTION_ID", 0);

                    String title = extras.getString("NEWSDRIFT_TITLE");
                    String name = extras.getString("NEWSDRIFT_CATEGORY_NAME");
                    String imageUrl = extras.getString("NEWSDRIFT_IMAGE_URL");

                    try {
                        // Section ids count from 1 and pages from 0, so section 3 opens page 2; an
                        // exception from the move is ignored.
                        viewPager.setCurrentItem(toPageIndex(sectionIndex));
                    }
                    catch (Exception e) {
                    }

                    Log.i(">>>>>>>>ERROR", ">>>>>>>>TYPE>>>" + type);

                    // Type 1 gets Enable and Cancel buttons; any other type, including the default
                    // 0, gets a single OK button. Both dialogs show the category name and image
                    // under the given title.
                    if (type == 1) {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        LayoutInflater inflater = getLayoutInflater();
                        View categoryDialog = inflater.inflate(R.layout.dialog_new_category, null);

                        ImageView categoryImage = (ImageView) categoryDialog.findViewById(R.id.category_image);
                        TextView categoryTitle = (TextView) categoryDialog.findViewById(R.id.category_name);

                        categoryTitle.setText(name);
                        imageLoader.into(categoryImage).loadImage(imageUrl, true, true, imageWidth, 0, null, Constants.FADE_IN);
                        dialogBuilder.setView(categoryDialog);
                        dialogBuilder.setTitle(title);

                        dialogBuilder.setPositiveButton("Enable", new SettingsPositiveClickListener(this));
                        dialogBuilder.setNegativeButton("Cancel", new SettingsCancelClickListener(this));
                        dialogBuilder.create().show();
                    }
                    else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        LayoutInflater inflater = getLayoutInflater();
                        View categoryDialog = inflater.inflate(R.layout.dialog_new_category, null);

                        ImageView categoryImage = (ImageView) categoryDialog.findViewById(R.id.category_image);
                        TextView categoryTitle = (TextView) categoryDialog.findViewById(R.id.category_name);

                        categoryTitle.setText(name);
                        imageLoader.into(categoryImage).loadImage(imageUrl, true, true, imageWidth, 0, null, Constants.FADE_IN);

                        dialogBuilder.setView(categoryDialog);
                        dialogBuilder.setTitle(title);

                        dialogBuilder.setPositiveButton("OK", new SettingsDismissClickListener(this));
                        dialogBuilder.create().show();
                    }
                }
                else
                    viewPager.setCurrentItem(currentPage);
            }
            catch (Exception e) {
                // Any failure while reading the extras or building the dialog is only logged.
                Log.i(">>>>>>>>ERROR", ">>>>>>>>ERROR" + e);
            }
        }
    }

    /**
     * Maps a 1-based section id to a 0-based page index, e.g. 1 gives 0.
     */
    private int toPageIndex(int sectionIndex) {
        return (sectionIndex - 1);
    }

    /**
     * Relaunches a fresh SettingsActivity with no animation and with NO_HISTORY, so it leaves no
     * history entry once the user moves away. The parameter is written to the static flag through
     * this. On Honeycomb and later, CLEAR_TASK also clears the rest of the task. The new intent
     * has no extras, so its onCreate opens currentPage.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void restartSettings(boolean returnToLoading) {

        this.returnToLoading = returnToLoading;

        Intent intent = new Intent(this, SettingsActivity.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
            overridePendingTransition(0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        finish();
        startActivity(intent);
    }

    /**
     * With returnToLoading set, back starts LoadingActivity with its drawer set to open on resume;
     * otherwise the default back handling runs. Exceptions are dropped.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBackPressed() {

        try {
            if (returnToLoading) {
                LoadingActivity.drawerOpenOnResume = true;
                Intent intent = new Intent(SettingsActivity.this, LoadingActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
            }
            else
                super.onBackPressed();
        }
        catch (Exception e) {
        }
    }

    /**
     * The adapter is created before the pages are added, but it is attached to the pager only
     * after all five are in the list.
     */
    private void setupPages() {
        pages = new ArrayList<Fragment>();
        pagerAdapter = new SettingsPagerAdapter(this, getSupportFragmentManager());

        addPage(Category.SECTION_NEWS, Category.NEWS_TITLE);
        addPage(Category.SECTION_BUSINESS, Category.BUSINESS_TITLE);
        addPage(Category.SECTION_SPORTS, Category.SPORTS_TITLE);
        addPage(Category.SECTION_TECHNOLOGY, Category.TECHNOLOGY_TITLE);
        // The society section uses the lifestyle title.
        addPage(Category.SECTION_SOCIETY, Category.LIFESTYLE_TITLE);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new SettingsPageChangeListener(this));
    }

    private void addPage(int id, String title) {
        CategorySettingsFragment settingsFragment = CategorySettingsFragment.newInstance(id, title);
        pages.add(settingsFragment);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean output = false;

        switch (item.getItemId()) {
            case android.R.id.home:

                if (returnToLoading) {
                    LoadingActivity.drawerOpenOnResume = true;
                    Intent intent = new Intent(SettingsActivity.this, LoadingActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    startActivity(intent);
                }
                else
                    finish();

                output = true;
                break;

            default:
                output = super.onOptionsItemSelected(item);
                break;
        }

        return output;
    }

    /**
     * Sets the status column for rows whose categoryID equals the id, which is built straight into
     * the where clause. It returns true whenever the update call does not throw, even if no row
     * matched, e.g. for an unknown id.
     */
    boolean updateCategoryStatus(int categoryId, int status) {

        String where = "categoryID=" + categoryId;
        ContentValues values;
        boolean hasUpdated = false;

        try {
            values = new ContentValues();
            values.put("status", status);

            getContentResolver().update(CategoriesProvider.CONTENT_URI, values, where, null);
            hasUpdated = true;
        }
        catch (Exception e) {
        }

        return hasUpdated;
    }

    private void showLoading() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.show();
    }

    /**
     * Dismisses the dialog only if it is showing, and swallows any exception from doing so.
     */
    public void hideLoading() {
        try {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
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
