/*
 * Shows the headlines of one section, chosen through the static sectionId and sectionTitle, in a
 * SectionEventListFragment, and acts as that list's RefreshHost. The action bar has two faces: the
 * normal title with up, search and layout items, and a custom centred view whose text shows the
 * pull label. setRefreshing and restoreActionBar switch between the two. A menu item opens a
 * layout picker dialog whose click listeners receive this activity and the dialog. The activity
 * exposes saveHeadlineLayout and restartActivity at package level. Up and back both return to
 * MainActivity.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import pulltorefresh.library.core.ui.widget.RefreshHost;

public class SectionHeadlinesActivity extends SherlockFragmentActivity implements RefreshHost {

    /**
     * Static inputs read in onCreate, so they must be set before this activity starts; every
     * instance shares them.
     */
    public static int sectionId;
    public static String sectionTitle;

    private ActionBar actionBar;
    private TextView titleText;

    private MenuItem searchItem, layoutItem;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.section_headlines);
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(sectionTitle);

        LayoutInflater inflate = getLayoutInflater();
        // Inflated without a parent, so its layout parameters come from the centred WRAP_CONTENT
        // params passed with it to the action bar.
        View customView = inflate.inflate(R.layout.custom_view_action_bar_refreshing, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        titleText = (TextView) customView.findViewById(R.id.actionbar_title);
        actionBar.setCustomView(customView, layoutParams);

        SectionEventListFragment headlinesFragment = SectionEventListFragment.newInstance(sectionId);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, headlinesFragment).commit();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.section_main, menu);

        searchItem = menu.findItem(R.id.action_search);
        layoutItem = menu.findItem(R.id.action_change_headline_layout);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean output = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // If MainActivity is already in the task, CLEAR_TOP closes the screens above it
                // and SINGLE_TOP hands this intent to that instance instead of creating a new one.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                output = true;
                break;

            case R.id.action_change_headline_layout:

                showLayoutDialog();
                output = true;
                break;

            case R.id.action_search:

                onSearchRequested();
                output = true;
                break;

            default:
                output = super.onOptionsItemSelected(item);
                break;
        }

        return output;
    }

    /**
     * When isRefreshing is true, the standard title, home and up parts and the menu items are
     * shown, and the refreshing label is set on the hidden custom view. When it is false, only the
     * custom view with the pull label is shown and the menu items are hidden.
     */
    public void setRefreshing(boolean isRefreshing) {

        if (isRefreshing) {
            titleText.setText(getString(R.string.pull_to_refresh_refreshing_label));
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            setMenuItemsVisible(true);
        }
        else {
            titleText.setText(getString(R.string.pull_to_refresh_pull_label));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);

            setMenuItemsVisible(false);
        }
    }

    /**
     * Returns to the standard bar in the same way as setRefreshing(true), but leaves the custom
     * view's text as it is.
     */
    public void restoreActionBar() {

        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setMenuItemsVisible(true);
    }

    private void setMenuItemsVisible(boolean visible) {
        // The items are set only once the options menu is built; before that, this call changes
        // nothing.
        if (searchItem == null || layoutItem == null)
            return;

        if (visible) {
            searchItem.setVisible(true);
            layoutItem.setVisible(true);
        }
        else {
            searchItem.setVisible(false);
            layoutItem.setVisible(false);
        }
    }

    private void showLayoutDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.dialog_select_headline_layout, null);

        LinearLayout layout1 = (LinearLayout) dialogLayout.findViewById(R.id.layout1_holder);
        LinearLayout layout2 = (LinearLayout) dialogLayout.findViewById(R.id.layout2_holder);
        LinearLayout layout3 = (LinearLayout) dialogLayout.findViewById(R.id.layout3_holder);
        LinearLayout layout4 = (LinearLayout) dialogLayout.findViewById(R.id.layout4_holder);

        // Marks the current layout with a dot: layout 2 marks dot 2, layout 3 marks dot 3, layout
        // 1 marks dot 4, and any other value marks dot 1.
        if (MainActivity.headlineLayout == R.layout.headline_layout_2)
            dialogLayout.findViewById(R.id.theme2_dot).setVisibility(View.VISIBLE);
        else if (MainActivity.headlineLayout == R.layout.headline_layout_3)
            dialogLayout.findViewById(R.id.theme3_dot).setVisibility(View.VISIBLE);
        else if (MainActivity.headlineLayout == R.layout.headline_layout_1)
            dialogLayout.findViewById(R.id.theme4_dot).setVisibility(View.VISIBLE);
        else
            dialogLayout.findViewById(R.id.theme1_dot).setVisibility(View.VISIBLE);

        builder.setView(dialogLayout);

        AlertDialog dialog = builder.create();

        // The platform action bar height attribute is tried first. If it is missing or resolves to
        // 0, the app's own actionBarSize attribute is used. If both fail, the offset stays 0 and
        // the dialog sits at the very top.
        int actionBarSize = 0;
        TypedValue tv = new TypedValue();

        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        if (actionBarSize == 0) {
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
                actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Pushes the dialog down by the action bar height and pins it to the top right, without
        // dimming the screen behind it.
        lp.y = actionBarSize;
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Each of the four listeners receives this activity and the same dialog.
        layout1.setOnClickListener(new LayoutOneClickListener(this, dialog));
        layout2.setOnClickListener(new LayoutTwoClickListener(this, dialog));
        layout3.setOnClickListener(new LayoutThreeClickListener(this, dialog));
        layout4.setOnClickListener(new LayoutFourClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Restarts with the same intent and no transition animation. On Honeycomb and later, NEW_TASK
     * with CLEAR_TASK clears the whole task before the new instance starts, so earlier screens in
     * it are gone. On older versions only the animation flag is added. finish runs before
     * startActivity.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void restartActivity() {

        Intent intent = getIntent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
            overridePendingTransition(0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        finish();
        startActivity(intent);
    }

    /**
     * Stores the layout id in the private preferences file; commit writes it synchronously, and
     * its result is ignored.
     */
    void saveHeadlineLayout(int layout) {

        SharedPreferences prefs = getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("PS_LAST_HEADLINE_LAYOUT", layout);

        editor.commit();
    }

    /**
     * Back does not call super; it brings MainActivity forward with the same flags that up uses.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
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
