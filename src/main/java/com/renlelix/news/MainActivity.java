/*
 * Runs the main news screen: a ViewPager with one fragment per app category, a frame that holds
 * the home or saved-articles fragment instead, a drawer of section groups, and the options menu
 * with its dialogs. Navigation state lives in public static fields, so it outlives any one
 * instance, and navigateTo uses it to choose between the frame and the pager. onCreate builds the
 * pager and drawer only when the application already holds categories and drawer sections;
 * otherwise it hands off to LoadingActivity. Push registration is checked on every create and kept
 * in a separate preferences file with an app-version stamp and an expiry time.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.ui.ZoomPageTransformer;
import com.renlelix.social.SocialSettingsActivity;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.util.AQUtility;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import pulltorefresh.library.core.ui.widget.RefreshHost;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Also serves as ExpandableListView child listener and as a RefreshHost; setRefreshing and
 * showRefreshingBar below swap the action bar between its normal title and a centred custom label.
 */
public class MainActivity extends SherlockFragmentActivity implements ExpandableListView.OnChildClickListener, RefreshHost {

	ViewPager pager;
	ActionBar actionBar;

	RelativeLayout latestFragmentHolder;
	/**
	 * Each save call replaces these with a new instance before executing it, so the instances made
	 * in onCreate are never executed.
	 */
	private SaveLastViewedCategoryTask lastCategoryTask;
	private SaveLastViewedParentTask lastParentTask;
	DrawerLayout drawerLayout;
	
	ExpandableListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerExpandableAdapter drawerAdapter;
	CharSequence originalTitle;
	private CharSequence pageTitle;
	
	/**
	 * Cached by onCreateOptionsMenu and null until the menu is built, which is why
	 * updateLayoutMenuItem and setMenuItemsVisible check for null first.
	 */
	private MenuItem searchItem;
	private MenuItem headlineLayoutItem;
	private MenuItem shareItem;
	private MenuItem clearItem;
	private MenuItem loadingOptionsItem;
	private MenuItem feedbackItem;
	private MenuItem categoriesItem;
	
	/**
	 * Label inside the custom action-bar view; setRefreshing writes the pull or refreshing text
	 * into it.
	 */
	private TextView refreshLabel;

	GoogleCloudMessaging gcmClient;
	String regId;
	private MyApplication app;
	private MainPagerAdapter pagerAdapter;
	/**
	 * Filled by setupPager in category order, so entry k is the fragment built for category k.
	 */
	List<Fragment> fragments;
	private AtomicInteger counter = new AtomicInteger();
	/**
	 * Next pager slot handed out by setupPager; reset to 0 at the start of each setup.
	 */
	private int pageIndex = 0;

	/**
	 * Preferences for the last viewed category and parent, the preloading choice, the headline
	 * layout and the launch count; registration data goes to a different file through getPrefs.
	 */
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Static, so these survive activity recreation within the same process; restartActivity and a
	 * fresh onCreate see whatever the previous instance left.
	 */
	public static int lastPosition = -1;
	public static boolean minimizePreloading = false;
	public static int headlineLayout = R.layout.headline_layout;

	/**
	 * One-shot flag: onResume clears it, then opens the drawer with the previousParent group
	 * expanded.
	 */
	public static boolean drawerOpenOnResume = false;
	public static boolean showSportsSection;
	/**
	 * Read once in onCreate and reset to false right after, so the intro dialog appears once per
	 * time the flag is set.
	 */
	public static boolean showFirstTimeDialog = false;

	/**
	 * currentCategory is either an index into the category list or one of the special Category
	 * page ids; currentParent is the drawer group order that goes with it; both are saved to
	 * preferences on pause.
	 */
	public static int currentCategory = 0;
	public static int currentParent = 0;
	public static int previousParent = 0;
	public static boolean showBusinessSection = false;
	public static String currentTitle = "NewsDrift";
	public static boolean showTechnologySection;
	public static boolean showLifestyleSection;
	
	public static boolean showNewsSection;
	public static boolean showSocialSection;

	/**
	 * Compared with the stored registration id in checkRegistration; starts empty.
	 */
	public static String cachedRegId = "";
	public static int readingTheme = 1;
	public static boolean facebookShareRequested = false;
	public static boolean twitterShareRequested = false;
	/**
	 * Drawer groups; onCreate needs this list and the category list to be non-empty before it
	 * builds the screen.
	 */
	public static List<DrawerSection> sectionGroups = new ArrayList<DrawerSection>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		lastCategoryTask = new SaveLastViewedCategoryTask(this);
		lastParentTask = new SaveLastViewedParentTask(this);

		prefs = getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		actionBar = getSupportActionBar();

		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(currentTitle);
		
		LayoutInflater inflater = getLayoutInflater();
        // The custom view is attached now; setRefreshing and showRefreshingBar later switch custom
        // display on or off to show or hide it.
        View customView = inflater.inflate(R.layout.custom_view_action_bar_refreshing, null);
        // Specify customView layout parameters to position it to the center.
        ActionBar.LayoutParams cv = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        //  Set the custom view.
        refreshLabel = (TextView)customView.findViewById(R.id.actionbar_title);
        actionBar.setCustomView(customView, cv);

		app = (MyApplication) getApplication();

		// Remembers the drawer group active when this instance was made; onResume expands that
		// group when drawerOpenOnResume is set.
		previousParent = currentParent;

		pageTitle = originalTitle = getTitle();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ExpandableListView) findViewById(R.id.left_drawer);
		
		// Both the application category list and the static drawer groups must be ready; if not,
		// pager, frame, adapter and toggle are never set up and stay null, which later null checks
		// and try blocks absorb.
		if (null != app && null != app.getCategories()
				&& app.getCategories().size() > 0
				&& sectionGroups.size() > 0) {

			// The title is derived from the static current category; when it comes out as
			// Category.APP_NAME, the saved category, parent and title are loaded from preferences
			// before the pager navigates.
			currentTitle = titleForCategory(currentCategory);
			
			if (currentTitle.equals(Category.APP_NAME)) {
				restoreLastViewed();
			}

			pager = (ViewPager) findViewById(R.id.pager);
			latestFragmentHolder = (RelativeLayout)findViewById(R.id.latest_fragment_holder);

			// Pager and frame are looked up first because setupPager ends with navigateTo, which
			// shows or hides them.
			setupPager();
			setupDrawer();

			if (showFirstTimeDialog) {
				showFirstTimeDialog();
			}

			if (!NewsUtils.isNetworkAvailable(this)) {
				Toast.makeText(
						this,
						"Could not refresh news articles.Please check your internet connection",
						Toast.LENGTH_LONG).show();
			}

			showFirstTimeDialog = false;
			
			// Launches are only counted on this branch, so starts that hand off to LoadingActivity
			// do not advance the reminder.
			countLaunchesForReminder();
			
		} else {
			// NO_HISTORY keeps the loading screen out of the back stack and REORDER_TO_FRONT
			// brings a running instance forward instead of starting another; this activity is not
			// finished.
			Intent i = new Intent(this, LoadingActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
		}

		// Runs on both branches, so registration is checked even when the screen hands off to
		// loading.
		checkRegistration();

	}
	
	private void saveLastViewedCategory(int i) {
		lastCategoryTask = new SaveLastViewedCategoryTask(this);
		lastCategoryTask.execute(i);
	}
	
	private void saveLastViewedParent(int i) {
		lastParentTask = new SaveLastViewedParentTask(this);
		lastParentTask.execute(i);
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		
		// Any failure while queueing the saves is swallowed, so onPause always completes.
		try {
			
			saveLastViewed();
			
		} catch(Exception ex) {}
		
	}

	/**
	 * Setup page view
	 */
	private void setupPager() {

		pageIndex = 0;
		fragments = new ArrayList<Fragment>();
		pagerAdapter = new MainPagerAdapter(this,
				getSupportFragmentManager());
		
		for (int i = 0; i < app.getCategories().size(); i++) {
			
			// Opinion-section categories get a list fragment and every other category a headlines
			// fragment; both are created from the category index i.
			if (app
					.getCategories()
					.get(i)
					.getSectionId() == Category.SECTION_OPINION) {
				
				NewsListFragment firstFragment = NewsListFragment.newInstance(i);
				fragments.add(firstFragment);
				
			} else {
				
				HeadlinesFragment frag;
				frag = HeadlinesFragment.newInstance(i);
				fragments.add(frag);
				
			}

			// pagePosition holds each category's pager position, and handleSectionClick
			// passes getPagePosition() to navigateTo as the page index. pageIndex restarts at 0 and
			// grows with i, so the value equals the list index; the third category stores 2.
			app.getCategories().get(i).setPagePosition(pageIndex++);

		}

		// The adapter is set before navigateTo so setCurrentItem has pages to move to.
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new MainPageChangeListener(this));
		
		navigateTo(
				currentCategory, 
				currentTitle);
		
		// true reverses the order in which pages are drawn while the transformer runs.
		pager.setPageTransformer(true, new ZoomPageTransformer());

	}

	/**
	 * currentCategory is assigned before the lookups, so if get(i) throws (for example i past the
	 * end of the list) the exception is swallowed with currentCategory already changed while
	 * parent and title keep their old values.
	 */
	final void selectCategory(int i)
	{
		
		try {
			
			MainActivity.currentCategory = i;
			// The parent is the drawer order of the category's section, as mapped by NewsUtils.
			currentParent = NewsUtils.mapSectionToOrder(app.getCategories().get(i).getSectionId());
			currentTitle = NewsUtils.sectionDisplayTitle(app.getCategories().get(i));
			
			actionBar.setTitle(currentTitle);
			
		} catch(Exception ex) {}
		
	}
	
	/**
	 * Parent, then category, each queued on its own new task.
	 */
	private void saveLastViewed() {

		saveLastViewedParent(currentParent);
		saveLastViewedCategory(currentCategory);

	}
	
	/**
	 * Handle "feedback" menu item click
	 */
	private void showFeedbackDialog() {

		// The dialog is shown empty and then given the inflated view with setContentView, which
		// replaces the whole dialog body, title and buttons included.
		final AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
		.show();

		// pop up send feedback dialog
		View view = getLayoutInflater().inflate(
				R.layout.dialog_send_feedback, null);

		final EditText feedbackComments = (EditText) view
				.findViewById(R.id.send_feedback_user_comments);
		LinearLayout rateLayout = (LinearLayout) view
				.findViewById(R.id.send_feedback_rate);
		LinearLayout emailLayout = (LinearLayout) view
				.findViewById(R.id.send_feedback_email);
		LinearLayout twitterLayout = (LinearLayout) view
				.findViewById(R.id.send_feedback_twitter);
		LinearLayout linkExit = (LinearLayout) view
				.findViewById(R.id.link_exit);

		// Each listener gets the comment field so the chosen action can read what the user typed.
		rateLayout.setOnClickListener(new FeedbackRateListener(this, feedbackComments));
		emailLayout.setOnClickListener(new FeedbackEmailListener(this, feedbackComments));
		twitterLayout.setOnClickListener(new FeedbackShareListener(this, feedbackComments));
		linkExit.setOnClickListener(new DismissAlertListener(this, alert));

		alert.setContentView(view);
		Window window = alert.getWindow();
		// allow the comment field to take focus and show the keyboard
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		alert.show();

	}

	/**
	 * Appends a handle and a link to the message: "Top story" becomes "Top story... " followed by
	 * the handle, " - " and the link. The chooser lists every app that accepts plain text.
	 */
	void shareText(String message) {

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		String shareBody = message + "... " + "@sample_handle"
				+ " - " + "http://link.example/app";
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsDrift App");
		i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(i, "Share via"));

	}

	final void shareApp() {

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		String shareBody = "I'm using @sample_handle to stay informed about current events on the go. Check it out: http://link.example/app";
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsDrift App");
		i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(i, "Share via"));

	}

	/**
	 * message/rfc822 narrows the chooser to mail apps, and EXTRA_EMAIL must be a String array. Any
	 * exception while starting the chooser becomes a long toast.
	 */
	void sendFeedbackEmail(String message) {

		try {

			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Feedback - NewsDrift App");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

			emailIntent.setType("message/rfc822");

			startActivity(Intent.createChooser(emailIntent,
					"Choose an Email client :"));

		} catch (Exception ex) {

			Toast.makeText(MainActivity.this,
					"A problem occurred while trying invoke the email app",
					Toast.LENGTH_LONG).show();

		}

	}
	
	/**
	 * Opens the app page in the Play Store app, falling back to the web page
	 */
	final void openPlayStore() {

	    // Tries the store app's market scheme first; if no activity handles it, the same intent is
	    // pointed at the web page, and only if that also fails is a toast shown.
	    final Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.renlelix.news"));

	    if (!tryStartActivity(goToMarket)) {
	        goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renlelix.news"));

	        if (!tryStartActivity(goToMarket))
	        	Toast.makeText(MainActivity.this,"Could not open Google Play Store",Toast.LENGTH_SHORT).show();
	    }
	    
	}

	/**
	 * Only ActivityNotFoundException counts as failure; any other exception propagates to the
	 * caller.
	 */
	private boolean tryStartActivity(Intent intent) {
		
	    boolean started = true;

		try {
		    startActivity(intent);
		} catch (ActivityNotFoundException e) {
		    started = false;
		}

	    return started;
	    
	}

	/**
	 * Show dialog prompt to confirm clear
	 * search history
	 */
	public void confirmClearHistory() {

		// The positive button clears through ClearSearchHistoryListener; the negative one only
		// dismisses.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		dialog.setTitle("Please confirm");
		dialog.setMessage("Are you sure you want to clear the search history?");

		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Clear",
				new ClearSearchHistoryListener(this));
		
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				new DialogDismissListener(this));
		
		dialog.show();

	}

	
	private void setupDrawer() {
		
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);


		drawerAdapter = new DrawerExpandableAdapter(this, sectionGroups, app);

		// Null removes the default expand arrows from the groups.
		drawerList.setGroupIndicator(null);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnGroupClickListener(new DrawerGroupClickListener(this));
		drawerList.setOnGroupExpandListener(new DrawerGroupExpandListener(this));
		// Child clicks in the drawer go to DrawerChildClickListener, not to this activity's
		// onChildClick.
		drawerList.setOnChildClickListener(new DrawerChildClickListener(this));

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// The toggle links the home icon to the drawer and is registered as the drawer listener so
		// its icon follows drawer slides; onPostCreate syncs its state.
		drawerToggle = new DrawerToggle(this, this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close);
		
		drawerLayout.setDrawerListener(drawerToggle);
		
	}
		
	/**
	 * Called to initialize the contents of
	 * the options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Items are looked up right after inflation, then updateLayoutMenuItem sets the layout
		// item's visibility for the current category.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		
		searchItem = menu.findItem(R.id.action_search);
		headlineLayoutItem = menu.findItem(R.id.action_change_headline_layout);
		shareItem = menu.findItem(R.id.action_share_app);
		clearItem = menu.findItem(R.id.action_clear);
		loadingOptionsItem = menu.findItem(R.id.action_loading_options);
		feedbackItem = menu.findItem(R.id.action_feedback);
		categoriesItem = menu.findItem(R.id.action_customize_categories);
		
		updateLayoutMenuItem();
		
		return super.onCreateOptionsMenu(menu);
		
	}
	
	/**
	 * Prepare options menu for display
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		return super.onPrepareOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean retVal = true;

		// Home toggles the drawer; its id matches no case below, so it also reaches default and
		// the returned value comes from super.
		if (item.getItemId() == android.R.id.home) {
			
			if (drawerLayout.isDrawerOpen(drawerList)) {
				
				drawerLayout.closeDrawer(drawerList);
				
			} else {
				
				drawerLayout.openDrawer(drawerList);
				
			}
			
		}
		
		switch (item.getItemId()) {

		case R.id.action_search:
			onSearchRequested();
			break;

		case R.id.action_change_headline_layout:
			showHeadlineLayoutDialog();
			break;

		case R.id.action_share_app:
			shareApp();
			break;

		case R.id.action_feedback:
			showFeedbackDialog();
			break;
			
		case R.id.action_loading_options:
			showLoadingOptions();
			break;
			
			
		case R.id.action_customize_categories:
			Intent intent = new Intent(this, SectionSettingsActivity.class);
			startActivity(intent);
			break;

		case R.id.action_clear:
			confirmClearHistory();
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}

		return retVal;

	}

	
	private void showLoadingOptions() {
		
		// The radio buttons mirror minimizePreloading: option 2 is checked when it is true, option
		// 1 otherwise. Tapping a row goes to its listener, which receives the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_loading_options,
				null);
		
		LinearLayout option1Layout = (LinearLayout) dialogView.findViewById(R.id.option1_layout);
		LinearLayout option2Layout = (LinearLayout) dialogView.findViewById(R.id.option2_layout);
		
		RadioButton radioButton1 = (RadioButton) dialogView.findViewById(R.id.option1_radio);
		RadioButton radioButton2 = (RadioButton) dialogView.findViewById(R.id.option2_radio);
		
		// Set view options
		if (minimizePreloading) {
			
			radioButton1.setChecked(false);
			radioButton2.setChecked(true);
			
		} else {
			
			radioButton1.setChecked(true);
			radioButton2.setChecked(false);
			
		}
		
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();

		dialog.setTitle("Loading Options");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		option1Layout.setOnClickListener(new FullPreloadingListener(this, dialog));
		option2Layout.setOnClickListener(new MinimizePreloadingListener(this, dialog));

		dialog.show();
		
	}

	/**
	 * Writes the static flag with the shared editor; commit writes synchronously.
	 */
	final void saveMinimizePreference() {
		
		prefsEditor.putBoolean("PS_MINIMIZE_PRELOADING", minimizePreloading);
		prefsEditor.commit();

	}

	private void showShareReminder() {

		// Three buttons, tell a friend, rate and dismiss, each handled by its own listener.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		dialog.setTitle("Please share the fun");
		dialog.setMessage("Thanks so much for using NewsDrift. We do hope you are enjoying the experience.\nPlease, help us spread the word.");

		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tell a Friend", new ShareReminderTellFriendListener(this));
		dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new ShareReminderRateListener(this));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Not Now", new ShareReminderDismissListener(this));

		dialog.show();

	}

	/**
	 * The counter is read, checked, then stored incremented. Starting at 0, the stored value
	 * reaches 10 after ten counted launches, so the reminder shows on the eleventh; the value then
	 * moves past 10 and the reminder does not come back unless the stored value is reset.
	 */
	private void countLaunchesForReminder() {

		int launchCount = prefs.getInt("PS_TELL_FRIEND_CHECK_VALUE", 0);

		if (launchCount == 10) {
			
			showShareReminder();
			
		}

		launchCount++;

		prefsEditor.putInt("PS_TELL_FRIEND_CHECK_VALUE", launchCount);
		prefsEditor.commit();

	}

	/**
	 * Shows the headline layout picker below the action bar
	 */
	private void showHeadlineLayoutDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_select_headline_layout,
				null);
		
		LinearLayout layout1 = (LinearLayout) dialogView.findViewById(R.id.layout1_holder);
		LinearLayout layout2 = (LinearLayout) dialogView.findViewById(R.id.layout2_holder);
		LinearLayout layout3 = (LinearLayout) dialogView.findViewById(R.id.layout3_holder);
		LinearLayout layout4 = (LinearLayout) dialogView.findViewById(R.id.layout4_holder);
		
		// Marks the current choice with a dot: headline_layout_2 gets dot 2, headline_layout_3 dot
		// 3, headline_layout_1 dot 4, and anything else, including the default headline_layout,
		// dot 1.
		if (headlineLayout == R.layout.headline_layout_2) {
		
			View theme2Dot = dialogView.findViewById(R.id.theme2_dot);
			theme2Dot.setVisibility(View.VISIBLE);
			
		} else if (headlineLayout == R.layout.headline_layout_3) {
			
			View theme3Dot = dialogView.findViewById(R.id.theme3_dot);
			theme3Dot.setVisibility(View.VISIBLE);
			
		} else if (headlineLayout == R.layout.headline_layout_1) {
			
			View theme4Dot = dialogView.findViewById(R.id.theme4_dot);
			theme4Dot.setVisibility(View.VISIBLE);
			
		} else {
			
			View theme1Dot = dialogView.findViewById(R.id.theme1_dot);
			theme1Dot.setVisibility(View.VISIBLE);
			
		}
		
		builder.setView(dialogView);

		AlertDialog dialog = builder.create();
		
		// The action-bar height comes from the platform attribute first and, if that gives 0, from
		// the app's own actionBarSize attribute; it stays 0 if neither resolves.
		final TypedValue tv = new TypedValue();
		int actionBarHeight = 0;
		
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
		    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		
		if (actionBarHeight == 0) {
			
			if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			}
			
		}
		
		Window window = dialog.getWindow();
		// y offsets the window by the bar height and gravity pins it to the top right, so the
		// picker opens just below the bar; removing the dim flag leaves the screen behind
		// undimmed.
		WindowManager.LayoutParams wlp = dialog.getWindow()
				.getAttributes();

		wlp.y = actionBarHeight;
		wlp.gravity = Gravity.RIGHT | Gravity.TOP;
		
		window.setAttributes(wlp);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		layout1.setOnClickListener(new HeadlineLayoutOneListener(this, dialog));
		layout2.setOnClickListener(new HeadlineLayoutTwoListener(this, dialog));
		layout3.setOnClickListener(new HeadlineLayoutThreeListener(this, dialog));
		layout4.setOnClickListener(new HeadlineLayoutFourListener(this, dialog));
		
		dialog.show();

	}

	
	/**
	 * i is a page index or a special page id. The home id shows the home fragment in the frame;
	 * the saved-articles and past-the-end checks test the static currentCategory, not i. A pending
	 * Facebook or Twitter share request takes precedence over i: that feed's page is selected if
	 * it is listed, and the flag is cleared so it applies once.
	 */
	void navigateTo(int i, String displayTitle) {
		
		if (i == Category.HOME_PAGE_ID) {
		
			showHomeFragment();
			showLatestFragment();
			
		} else if (currentCategory == Category.SAVED_PAGE_ID) {
		
			showSavedArticlesFragment();
			showLatestFragment();
			
		} else {

			// Builds a matching Category and finds it with indexOf, which depends on
			// Category.equals; with no match index is -1, no page is selected, and the pager is
			// still shown.
			if (facebookShareRequested) {
				
				facebookShareRequested = false;
				
				Category category = new Category(Category.FACEBOOK_FEED_ID, 
						Category.SECTION_OPINION, Category.FACEBOOK_NAME, 
						Category.VIEW_MODE_LIST, Category.FACEBOOK_FEED_ID, 
						Category.NO_SECTION, R.drawable.share_fb, Category.LAYOUT_DEFAULT);
				
				int index = app.getCategories().indexOf(category);
				
				if (index != -1) {
					
					selectPage(index, Category.FACEBOOK_NAME);
					
				}
				
				showPager();
				
			} else if (twitterShareRequested) {
				
				// Same lookup as the Facebook branch, for the Twitter feed category.
				twitterShareRequested = false;
				
				Category category = new Category(Category.TWITTER_FEED_ID, 
						Category.SECTION_OPINION, Category.TWITTER_NAME, 
						Category.VIEW_MODE_LIST, Category.TWITTER_FEED_ID, 
						Category.DEFAULT_FLAG, R.drawable.share_twitter, Category.LAYOUT_DEFAULT);
				
				int index = app.getCategories().indexOf(category);
				
				if (index != -1) {
					
					selectPage(index, Category.TWITTER_NAME);
					
				}
				
				showPager();
				
				
			} else if (currentCategory >= app.getCategories().size()) {
				
				// Reached when currentCategory is past the end of the category list: falls back to
				// home.
				showHomeFragment();
				showLatestFragment();
				
			} else {
				
				selectPage(i, displayTitle);
				showPager();
				
			}
			
		}
		
	}

	/**
	 * Moves the pager, sets both titles, marks drawer row i and closes the drawer; any exception
	 * is logged and the remaining steps are skipped.
	 */
	private void selectPage(int i, String displayTitle) {
		
		try {
			
			pager.setCurrentItem(i);
			actionBar.setTitle(displayTitle);
			// Marks flat list position i in the drawer, the same number used for the pager page.
			drawerList.setItemChecked(i, true);
			setTitle(displayTitle);
			drawerLayout.closeDrawer(drawerList);
			
		} catch (Exception ex) {
			
			Log.e(">>>>>", ">>>>>>>>>>Exception: " + ex);
			
		}
		
	}

	/**
	 * Only the Facebook and Twitter feed categories are handled here; any other category does
	 * nothing. A feed whose account is not connected (empty Facebook id, or Twitter not logged in)
	 * opens SocialSettingsActivity, with the category id and proceedToFetch written to its static
	 * fields before it starts; a connected one navigates to the category's page position.
	 */
	void handleSectionClick(Category category) {

		if (category.getCategoryId() == Category.FACEBOOK_FEED_ID) {
		
			if (app.getSocialSession().getFacebookId().equals("")) {
		
				SocialSettingsActivity.categoryId = category.getCategoryId();
				SocialSettingsActivity.proceedToFetch = true;
				
				startActivity(new Intent(MainActivity.this, SocialSettingsActivity.class));
				
			} else {
				
				navigateTo(category.getPagePosition(), category.getCategoryName());
				
			}
			
		} else if (category.getCategoryId() == Category.TWITTER_FEED_ID) {
			
			if (app.getSocialSession().isTwitterLoggedIn()) {
				
				navigateTo(category.getPagePosition(), category.getCategoryName());
				
			} else {
				
				SocialSettingsActivity.categoryId = category.getCategoryId();
				SocialSettingsActivity.proceedToFetch = true;
				
				startActivity(new Intent(MainActivity.this, SocialSettingsActivity.class));
				
			}
			
		}
		
	}
	
	/**
	 * Stores pageTitle and writes it to the action bar; super is not called.
	 */
	@Override
	public void setTitle(CharSequence title) {
		
		pageTitle = title;
		getSupportActionBar().setTitle(pageTitle);
		
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		
		super.onPostCreate(savedInstanceState);
		// drawerToggle is still null when onCreate took the loading branch; the resulting
		// exception is swallowed.
		try {
			drawerToggle.syncState();
		} catch (Exception ex) {}
		
	}

	/**
	 * Child click listener for the drawer list
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {

		// Only shows a toast with the clicked view's tag and consumes the click.
		Toast.makeText(this, "Clicked On Child" + view.getTag(),
				Toast.LENGTH_SHORT).show();
		return true;
		
	}
	
	private void showPager() {
		
		// Both views are null when onCreate skipped setup; then the switch is skipped but the menu
		// item is still updated.
		if (null != latestFragmentHolder && null != pager) {
		
			pager.setVisibility(View.VISIBLE);
			latestFragmentHolder.setVisibility(View.GONE);
			
		}
		
		updateLayoutMenuItem();
		
	}
	
	private void showLatestFragment() {
		
		if (null != latestFragmentHolder  && null != pager) {
		
			latestFragmentHolder.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
			
		}
		
		updateLayoutMenuItem();
		
	}

	/**
	 * The headline-layout option is hidden on the home page and on opinion-section categories and
	 * shown for any other category; nothing happens before the menu exists.
	 */
	final void updateLayoutMenuItem() {
		
		if (headlineLayoutItem != null) {
			
			if (currentCategory == Category.HOME_PAGE_ID || isParentCategory(currentCategory)) {
			
				headlineLayoutItem.setVisible(false);
				
			} else {
				
				headlineLayoutItem.setVisible(true);
				
			}
			
		}
		
	}
	
	private void restoreView() {
		
		// Home, saved and recent pages live in the frame; any other category is a pager page.
		if (currentCategory == Category.HOME_PAGE_ID) {
		
			showLatestFragment();
		
		} else if (currentCategory == Category.SAVED_PAGE_ID || currentCategory == Category.RECENT_FEED_ID) {
		
			showLatestFragment();
		
		} else {
			
			showPager();
			
		}
		
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();

		restoreView();
		
		// The flag is cleared before trying, so the drawer opens at most once per setting even if
		// the attempt throws.
		if (drawerOpenOnResume) {
			
			drawerOpenOnResume = false;
			
			try {
				
				drawerLayout.openDrawer(drawerList);
				drawerList.expandGroup(previousParent);
				
			} catch (Exception ex) {}
			
		}

		if (app == null) app = (MyApplication) getApplication();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Clears the image cache only when this activity is the root of its task, with trigger and
		// target sizes from integer resources.
		if (isTaskRoot()) {
			
			AQUtility.cleanCacheAsync(
					this, 
					getResources().getInteger(R.integer.aquery_clear_cache_trigger_size), 
					getResources().getInteger(R.integer.aquery_clear_cache_target_size));

		}
		
	}

	private void checkRegistration()
	{
		
		// An empty id means never registered, a changed app version or an expired registration, so
		// a new registration is requested; a non-empty id that differs from cachedRegId is sent to
		// the server. The messaging client is fetched either way.
		regId = getStoredRegId(MainActivity.this);

		if (regId.length() == 0) {
			
			requestRegistration();
			
		} else if (!regId.equals(cachedRegId)) {
			
			registerDevice(regId);
			
		}

		gcmClient = GoogleCloudMessaging
				.getInstance(MainActivity.this);
		
	}
	
	/**
	 * Queues the server registration task, then marks the device as registered on the server
	 * through GCMRegistrar.
	 */
	void registerDevice(String deviceId) {

		new ServerRegisterTask(MainActivity.this,
				"YOUR_APP_ID", deviceId).execute();

		GCMRegistrar.setRegisteredOnServer(MainActivity.this, true);

	}

	
	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * <p>
	 * If result is empty, the app needs to register.
	 *
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getStoredRegId(Context context) {
		
		// Returns empty in three cases: no stored id, a stored version stamp that differs from the
		// current versionCode (a missing stamp reads as Integer.MIN_VALUE), or
		// isRegistrationExpired.
		final SharedPreferences prefs = getPrefs(context);
		String registrationId = prefs.getString("Sample_News_Drft_regd_id", "");
		
		if (registrationId.length() == 0) {
			
			Log.v("GCMDemo", "Registration not found.");
			return "";
			
		}
		
		int registeredVersion = prefs.getInt("appVersion_Sample_News_Drft",
				Integer.MIN_VALUE);
		
		int currentVersion = getAppVersion(context);
		
		if (registeredVersion != currentVersion || isRegistrationExpired()) {
			
			Log.v("GCMDemo", "App version changed or registration expired.");
			return "";
			
		}
		
		return registrationId;
		
	}

	/**
	 * The context argument is not used; the file is named after the class's simple name, so
	 * registration data is kept apart from the main preferences file.
	 */
	private SharedPreferences getPrefs(Context context) {
		
		return getSharedPreferences(
				MainActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
		
	}

	/**
	 * Reads versionCode from the package manager; failure to find this app's own package becomes
	 * an unchecked exception.
	 */
	private static int getAppVersion(Context context) {
		
		try {
			
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			
			return packageInfo.versionCode;
			
		} catch (PackageManager.NameNotFoundException e) {
			
			throw new RuntimeException("Could not get package name: " + e);
			
		}
		
	}

	/**
	 * Checks if the registration has expired.
	 *
	 * <p>
	 * Once the expiration time is set (during registration) this
	 * method simply verifies if the current time is past the expiration, which
	 * would require a new registration.
	 */
	private boolean isRegistrationExpired() {
		
		// A missing expiry reads as -1, which any current time exceeds, so a stored id with no
		// expiry counts as expired.
		final SharedPreferences prefs = getPrefs(this);
		// checks if the information is not stale
		long expirationTime = prefs.getLong("onServerExpirationTimeMs",
				-1);
		
		return System.currentTimeMillis() > expirationTime;
		
	}

	private void requestRegistration() {
		
		new GcmRegisterTask(MainActivity.this).execute(null, null,
				null);
		
	}
	
	/**
	 * Sets the registration ID in application persistent storage.
	 *
	 * @param context application's context.
	 * @param regId registration ID
	 */
	void storeRegistration(Context context, String regId) {
		
		final SharedPreferences prefs = getPrefs(context);
		int appVersion = getAppVersion(context);
		
		Log.v("GCMDemo", "Saving regId on app version " + appVersion);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Sample_News_Drft_regd_id", regId);
		editor.putInt("appVersion_Sample_News_Drft", appVersion);
		
		// registration expires after one week
		long expirationTime = System.currentTimeMillis()
				+ 604800000L;
		
		Log.v("GCMDemo", "Setting registration expiry time to "
				+ new Timestamp(expirationTime));
		
		// The expiry is now plus 604,800,000 ms, which is 7 × 24 × 60 × 60 × 1000, and is
		// committed together with the id and version so getStoredRegId can check all three.
		editor.putLong("onServerExpirationTimeMs",
				expirationTime);
		editor.commit();
		
	}

	final void saveHeadlineLayout(int themeId) {
		
		prefsEditor.putInt("PS_LAST_HEADLINE_LAYOUT", themeId);
		prefsEditor.commit();
	
	}
	
	/**
	 * Restarts this activity without animation
	 */
	@TargetApi (Build.VERSION_CODES.HONEYCOMB)
	final void restartActivity() {
		
		// Reuses this activity's own intent, so the flags added below stay on it.
		Intent intent = getIntent();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
		
			// Zero for both animations disables the transition.
			overridePendingTransition(0, 0);
			
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			
			// From Honeycomb on, NEW_TASK with CLEAR_TASK replaces the whole task with the new
			// instance; older versions only suppress the animation. finish runs before
			// startActivity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
		} else {
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
		}
		
		finish();
		
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		
		// Back sends the user to the home screen instead of finishing, so this activity stays in
		// its task.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the active Facebook session in the saved-state bundle.
        Session.saveSession(Session.getActiveSession(), outState);
    }

	/**
	 * Changes nothing unless all seven items exist. Showing applies the same rule as
	 * updateLayoutMenuItem to the layout item; hiding hides all seven.
	 */
	private void setMenuItemsVisible(boolean visible) {
		
		if (searchItem != null 
				&& headlineLayoutItem != null
				&& shareItem != null
				&& loadingOptionsItem != null 
				&& clearItem != null
				&& feedbackItem != null 
				&& categoriesItem != null) {
			
			if (visible) {
				
				searchItem.setVisible(true);
				shareItem.setVisible(true);
				loadingOptionsItem.setVisible(true);
				clearItem.setVisible(true);
				feedbackItem.setVisible(true);
				categoriesItem.setVisible(true);
				
				if (currentCategory == Category.HOME_PAGE_ID || isParentCategory(currentCategory)) {
					
					headlineLayoutItem.setVisible(false);
					
				} else {
					
					headlineLayoutItem.setVisible(true);
					
				}
				
			} else {
				
				searchItem.setVisible(false);
				headlineLayoutItem.setVisible(false);
				shareItem.setVisible(false);
				loadingOptionsItem.setVisible(false);
				clearItem.setVisible(false);
				feedbackItem.setVisible(false);
				categoriesItem.setVisible(false);
				
			}
			
		}
		
	}

	/**
	 * true restores the normal bar: title, home and up shown, custom view off, menu items visible.
	 * false switches to the centred custom label with the pull text and hides title, home, up and
	 * the menu. In the true branch the refreshing text is still written to the label even though
	 * custom display is turned off.
	 */
	public void setRefreshing(boolean refreshing) {
		
		if (refreshing) {
		
			refreshLabel.setText(getString(R.string.pull_to_refresh_refreshing_label));
			
	        actionBar.setDisplayShowCustomEnabled(false);
	        actionBar.setDisplayShowTitleEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			
	        setMenuItemsVisible(true);
	        
		} else {
			
			refreshLabel.setText(getString(R.string.pull_to_refresh_pull_label));
			
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			
			setMenuItemsVisible(false);
			
		}
		
	}
	
	/**
	 * Same bar state as setRefreshing(true), without touching the label text.
	 */
	public void showRefreshingBar() {
		
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
        setMenuItemsVisible(true);
        
	}

	
	/**
	 * True only when i indexes an existing category whose section is the opinion section.
	 */
	public boolean isParentCategory(int i) {
		
		return app.getCategories() != null 
				&& !app.getCategories().isEmpty() 
				&& app.getCategories().size() > i
				&& app.getCategories().get(i).getSectionId() == Category.SECTION_OPINION;
		
	}

	/**
	 * Missing keys default to the home page id and home order; the title is then derived from the
	 * restored category.
	 */
	private void restoreLastViewed() {
		
		try {
			
			currentCategory = prefs.getInt("PS_LAST_VIEWED_CAT", Category.HOME_PAGE_ID);
			currentParent = prefs.getInt("PS_LAST_VIEWED_PARENT", Category.HOME_ORDER);
			currentTitle = titleForCategory(currentCategory);
			
		} catch(Exception ex) {}
		
	}
	
	/**
	 * The builder is shown empty, then the view replaces its content; the view gets a click
	 * listener holding the dialog, and the window is dimmed at 0.7 and made fullscreen.
	 */
	private void showFirstTimeDialog() {

		// create typefaces
		Typeface roboto = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");

		Typeface robotoRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(
				R.layout.dialog_first_time_main_activity, null);

		TextView titleView = (TextView) dialogView
				.findViewById(R.id.first_time_title);
		TextView summaryView = (TextView) dialogView
				.findViewById(R.id.first_time_summary);

		// set the typefaces
		titleView.setTypeface(roboto);
		summaryView.setTypeface(roboto);
		
		titleView.setLineSpacing(0, 1.3f);
		summaryView.setLineSpacing(0, 1.3f);
		
		AlertDialog dialog = builder.show();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialogView.setOnClickListener(new CloseDialogListener(this, dialog));

		dialog.setContentView(dialogView);

		WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
		wlp.dimAmount = 0.7f;
		
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setAttributes(wlp);
		dialog.show();

	}
	
	/**
	 * Puts a new home fragment into the frame and resets the static state to home; any exception
	 * is swallowed, which can leave some of these steps done and others not.
	 */
	final void showHomeFragment() {

		try {
			
			HomeEventListFragment fragment = HomeEventListFragment.newInstance();
			latestFragmentHolder.setVisibility(View.VISIBLE);
			
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.latest_fragment_holder, fragment)
			.commit();
			
			actionBar.setTitle(Category.HOME_LABEL);
			
			currentCategory = Category.HOME_PAGE_ID;
			currentParent = Category.HOME_ORDER;
			
			currentTitle = titleForCategory(Category.HOME_PAGE_ID);
			
			updateLayoutMenuItem();
			
		} catch (Exception ex) {}
		
	}
	
	/**
	 * Same steps as showHomeFragment for saved articles, with no exception guard.
	 */
	final void showSavedArticlesFragment() {
		
		SavedArticlesFragment fragment = SavedArticlesFragment.newInstance();
		latestFragmentHolder.setVisibility(View.VISIBLE);
		
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.latest_fragment_holder, fragment)
		.commit();
		
		actionBar.setTitle(Category.SAVED_LABEL);
		
		currentCategory = Category.SAVED_PAGE_ID;
		currentParent = Category.HOME_ORDER;
		
		currentTitle = Category.SAVED_LABEL;
		
		updateLayoutMenuItem();
		
	}
	
	/**
	 * The home id gets the home label; otherwise the category name is used when the list is longer
	 * than currentCategory, and failing that the current title is kept.
	 */
	private String titleForCategory(int i) {
		
		String result = currentTitle;
		
		if (i == Category.HOME_PAGE_ID) {
			
			result = Category.HOME_LABEL;
			
		} else if (app.getCategories().size() > currentCategory) {
			
			result = app.getCategories().get(i).getCategoryName();
			
		}
		
		return result;
		
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		// Starts and stops analytics tracking together with the activity's visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);

	}
	
	@Override
	public void onStop() {
		
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
		
}
