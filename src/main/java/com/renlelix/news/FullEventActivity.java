/*
 * Shows a swipeable pager of news articles from a static list that callers fill before starting
 * the activity, together with the static currentPosition and currentNewsItem; onCreate closes the
 * activity at once when these are missing. onCreate also fills the shared static state
 * (appContext, rootView, typefaces, image sizes, pager) that the static helpers for theming,
 * deleting and sharing read, so those helpers need a created activity first. Menu actions save the
 * current page's article through SavedNewsProvider, share it, or open a dialog whose listeners
 * change text size and reading theme. The theme lives in MainActivity.readingTheme and is
 * persisted by a background task, while the text scale is written to preferences on pause.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.provider.SavedNewsProvider;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.google.analytics.tracking.android.EasyTracker;
import com.lantemex.ImageLoader;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FullEventActivity extends SherlockFragmentActivity implements TextWatcher {
	/**
	 * Articles shown by the pager, one page per element; callers fill it and onCreate uses its
	 * size for the adapter, so changes made after onCreate are not seen by the adapter's page
	 * count.
	 */
	public static ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
	/**
	 * Page index the pager opens on, set by the caller before launch; onCreate passes it to
	 * setCurrentItem.
	 */
	public static int currentPosition = 0;
	public static boolean reloadRequired = false;
	/**
	 * Chooses where Home and Back lead: true starts MainActivity, false only finishes this
	 * activity; both handlers set it back to true after use, so a caller's false lasts for one
	 * exit only.
	 */
	public static boolean returnToMainOnBack = true;

	static Typeface lightTypeface;
	static Typeface regularTypeface;

	/**
	 * Set to this activity in onCreate and read by the static helpers (applyTextTheme,
	 * deleteSavedArticle, the share methods), which fail on a null reference if called before any
	 * onCreate.
	 */
	static Context appContext;

	MyApplication app;
	
	//Screen Width and Height
	private static int screenWidth;
	/**
	 * Filled in onCreate from the default display, through getSize on API 13 and up or the older
	 * getWidth/getHeight below that.
	 */
	private static int screenHeight;

	static ImageView headerImage;
	public static NewsItem currentNewsItem;
	/**
	 * Kept static so saveArticle can switch its icon to the saved state after onCreateOptionsMenu
	 * has found it; it stays null until the menu is built.
	 */
	static MenuItem saveMenuItem;

	static ImageLoader imageLoader;

	static ArticlePagerAdapter pagerAdapter;
	static ViewPager newsPager;
	
	//Image down-sampling STATIC variables
	static int sliderImageWidth = 320;
	/**
	 * The 320 defaults only hold until onCreate overwrites these with integer resources.
	 */
	static int sliderImageHeight = 320;
	
	private static int inlineImageWidth = 320;
	private static int inlineImageHeight = 320;
	private static int inlinePaddingLeft;
	/**
	 * Stored in pixels: onCreate converts the dp values from resources through NewsUtils.dpToPx,
	 * so the resulting number depends on screen density.
	 */
	private static int inlinePaddingTop;
	
	/**
	 * Pager positions of articles saved during this activity; onCreateOptionsMenu checks the
	 * current position here to pick the saved icon, and onCreate empties it first.
	 */
	static ArrayList<Integer> selectedIds = new ArrayList<Integer>();

	private DisplayMetrics displayMetrics;
	private int densityDpi;
	
	private final String apiKey = "YOUR_API_KEY";
	private final String siteUrl = "http://nation.co.ke";
	
	private static View rootView;
	
	private SharedPreferences preferences;
	/**
	 * Editor opened once in onCreate and reused by onPause to store the text scale.
	 */
	private SharedPreferences.Editor preferencesEditor;
	
	ActionBar actionBar;
	
	ShareActionProvider shareActionProvider;
	
	private Intent shareIntent;
	
	private Resources resources;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_event_layout);
		
		//Set the animation for the activity
		getWindow().getAttributes().windowAnimations = R.style.Fade;
		
		// Without a current item or a non-empty list there is nothing to page through, so the
		// activity finishes before touching any state that the static helpers depend on.
		if(currentNewsItem == null || newsItems == null || newsItems.isEmpty()){
			finish();
			return;
		}

		app = (MyApplication) getApplication();
		// Positions of saved pages belong to this list; its pages add them again.
		selectedIds.clear();

		// Must be set before the Typeface calls below, which read the assets through appContext.
		appContext = FullEventActivity.this;

		resources = getResources();
		
		sliderImageWidth = resources.getInteger(R.integer.down_sample_image_width_news_slider);
		sliderImageHeight = resources.getInteger(R.integer.down_sample_image_height_news_slider);
		
		inlineImageWidth = resources.getInteger(R.integer.down_sample_inline_image_width_news_slider);
		inlineImageHeight = resources.getInteger(R.integer.down_sample_inline_image_height_news_slider);
		
		// Example: a resource value of 8 dp becomes 16 px on a screen with a density factor of 2,
		// as produced by NewsUtils.dpToPx.
		inlinePaddingLeft = NewsUtils.dpToPx(this, resources.getInteger(R.integer.inline_image_left_padding));
		inlinePaddingTop = NewsUtils.dpToPx(this, resources.getInteger(R.integer.inline_image_top_padding));
		
		//Get height of screen
		WindowManager w = getWindowManager();
		Point size = new Point();
		
		/*Display.getSize() is only available from API level 13*/
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			w.getDefaultDisplay().getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		}
		else{
			Display d = w.getDefaultDisplay(); 
			screenWidth = d.getWidth();
			screenHeight = d.getHeight();
		}
		
		rootView = findViewById(R.id.full_event_layout);
		
		imageLoader = new ImageLoader(this);
		lightTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Roboto-Light.ttf");
		regularTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Roboto-Regular.ttf");
		
		// The adapter gets the list size once, here; pages beyond that count are not created even
		// if newsItems grows later.
		pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), newsItems.size());
		newsPager = (ViewPager) findViewById(R.id.news_slider);
		newsPager.setAdapter(pagerAdapter);
		// Opens on the caller's chosen article, and the next line marks the current item as read
		// through RecentEventsFragment.
		newsPager.setCurrentItem(currentPosition);
		RecentEventsFragment.markRead(this, currentNewsItem);
		
		actionBar = getSupportActionBar();
		actionBar.setTitle(currentNewsItem.getCategoryName());
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		
        //Set variable for display-specific dimensions
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		densityDpi = displayMetrics.densityDpi;
		
		preferences = getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
		// Both settings methods use the same preferences file as showFirstTimeDialog, so the
		// first-time flag and text size share one store.
		preferencesEditor = preferences.edit();
		
		// Swipes between pages go to ArticlePageChangeListener, which receives this activity to
		// act on it.
		newsPager.setOnPageChangeListener(new ArticlePageChangeListener(this));
		
		// Runs last, so the dialog appears over a fully built pager.
		showFirstTimeDialog();
	}

	/**
	 * Needs rootView and appContext from onCreate. A readingTheme of 3 selects the dark background and
	 * text colour; 2 the sepia background, and any other value the default background, both with the default colours.
	 */
	static void applyTextTheme(TextView articleTitle,
			TextView articleDate, TextView textTopic, TextView articleContent, TextView articleSubtitle, TextView articleLocation, TextView authorContact) {
		if(MainActivity.readingTheme == 3){
			rootView.setBackgroundResource(R.color.background_dark);
			articleTitle.setTextColor(appContext.getResources().getColor(R.color.text_color_dark_theme));
			articleDate.setTextColor(appContext.getResources().getColor(R.color.text_color_dark_theme));
			textTopic.setTextColor(appContext.getResources().getColor(R.color.text_color_dark_theme));
			articleContent.setTextColor(appContext.getResources().getColor(R.color.text_color_dark_theme));
			articleSubtitle.setTextColor(appContext.getResources().getColor(R.color.text_color_dark_theme));
			authorContact.setTextColor(appContext.getResources().getColor(R.color.text_color_dark_theme));
		}else{
			if(MainActivity.readingTheme == 2){
				rootView.setBackgroundResource(R.color.background_sepia);
			}else{
				rootView.setBackgroundResource(R.color.background);
			}

			articleTitle.setTextColor(appContext.getResources().getColor(R.color.text));
			articleDate.setTextColor(appContext.getResources().getColor(R.color.summary));
			textTopic.setTextColor(appContext.getResources().getColor(R.color.summary));
			articleContent.setTextColor(appContext.getResources().getColor(R.color.text_desc));
			articleSubtitle.setTextColor(appContext.getResources().getColor(R.color.text));
			authorContact.setTextColor(appContext.getResources().getColor(R.color.summary));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) private void showFirstTimeDialog(){
		//check if this is the first time a user is visiting the App
		if(newsItems.size() <= 1){
			return;
		}
	
		final Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		
		SharedPreferences preferences = getSharedPreferences("KenyaSNewsPrefs", MODE_PRIVATE);
		// The flag defaults to true, so the dialog shows until MarkFirstOpenTask has written a
		// false value under this key.
		if (!preferences.getBoolean("PS_FIRST_TIME_OPEN_FULL_EVENT_ACTIVITY", true)) {
			return;
		}

		try{
			//Mark app as opened before
			MarkFirstOpenTask firstOpenTask = new MarkFirstOpenTask(FullEventActivity.this);
			// From Honeycomb on, execute() runs tasks one after another, so the thread pool lets
			// this task run in parallel with other tasks; older versions only have execute().
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				firstOpenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				firstOpenTask.execute();
			}
		}catch(Exception e){
			Log.e("ERRROR>>>>>>>>>>>>>>>>>>>>>>>>>>>>.", "ERROR      >>>>>>" + e);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(FullEventActivity.this);

		View layout = getLayoutInflater().inflate(R.layout.dialog_first_time_full_event_activity, null);

		TextView dialogSummary = (TextView) layout.findViewById(R.id.first_time_summary);
		dialogSummary.setTypeface(lightTypeface);
		dialogSummary.setLineSpacing(0, 1.3f);

		// The dialog is shown before its content is set; setContentView then replaces the window
		// content with the inflated layout, which is why the window attributes are changed
		// afterwards and show is called again.
		final AlertDialog dialog = builder.show();
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		// A tap anywhere on the layout goes to CloseFirstTimeDialogListener, which receives the
		// dialog it should close.
		layout.setOnClickListener(new CloseFirstTimeDialogListener(this, dialog));
		dialog.setContentView(layout);
		
		//Dim the background behind the dialog
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 0.7 means the content behind the dialog keeps 30 percent of its brightness.
		lp.dimAmount = 0.7f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		
	}

	private void showFontDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(FullEventActivity.this);
		
		View view = getLayoutInflater().inflate(R.layout.dialog_font_size, null);
		LinearLayout fontIncreaseHolder = (LinearLayout) view.findViewById(R.id.font_increase_holder);
		LinearLayout fontDecreaseHolder = (LinearLayout) view.findViewById(R.id.font_decrease_holder);
		LinearLayout lightThemeHolder = (LinearLayout) view.findViewById(R.id.theme1_holder);
		LinearLayout darkThemeHolder = (LinearLayout) view.findViewById(R.id.theme3_holder);
		LinearLayout sepiaThemeHolder = (LinearLayout) view.findViewById(R.id.theme2_holder);
		
		// readingTheme 3 marks the third theme, 2 the second, and anything else the first.
		if(MainActivity.readingTheme == 3){
			view.findViewById(R.id.theme3_dot).setVisibility(View.VISIBLE);
		}else if(MainActivity.readingTheme == 2){
			view.findViewById(R.id.theme2_dot).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.theme1_dot).setVisibility(View.VISIBLE);
		}
		
		builder.setView(view);

		AlertDialog dialog = builder.create();
		
		final Window window = dialog.getWindow();
		final WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.gravity = Gravity.CENTER; //Display it at the center of the screen
		window.setAttributes(windowParams);
	    // The font dialog leaves the article undimmed so that text size and theme changes can be
	    // seen behind it while the dialog is open.
	    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //clears the dimmed background
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		// Every listener receives this activity; the theme listeners can reach changeTheme through
		// it.
		fontIncreaseHolder.setOnClickListener(new ArticleFontIncreaseListener(this));
		fontDecreaseHolder.setOnClickListener(new ArticleFontDecreaseListener(this));
		lightThemeHolder.setOnClickListener(new LightThemeClickListener(this));
		darkThemeHolder.setOnClickListener(new DarkThemeClickListener(this));
		sepiaThemeHolder.setOnClickListener(new SepiaThemeClickListener(this));
		
		dialog.show();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void changeTheme(int theme){
		// The static value changes at once, so any later call to applyTextTheme uses the new theme
		// before the background save has finished.
		MainActivity.readingTheme = theme;
		//Save the selected sort mode
		SaveReadingThemeTask saveReadingTask = new SaveReadingThemeTask(FullEventActivity.this, theme);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			saveReadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			saveReadingTask.execute();
		}
	}

	//Delete a saved article by its id
	static int deleteSavedArticle(long savedId) {
		ContentResolver contentResolver = appContext.getContentResolver();
		Uri deleteUri = SavedNewsProvider.CONTENT_URI.buildUpon().appendPath(String.valueOf(savedId)).build();
		return contentResolver.delete(deleteUri, null, null);
	}

	//Save article for offline viewing
	public void saveArticle(){
		Cursor cursor = null;
		try{
			// Reads the article under the visible page rather than the static currentNewsItem,
			// which this local variable hides within the method.
			NewsItem currentNewsItem = newsItems.get(newsPager.getCurrentItem());
			
			// Example: category 5 and title "Budget" give status=1 and categoryID=5 and title = ?,
			// with the title passed separately as the argument; a match means the article is
			// already saved.
			String selection = "status=1 and categoryID=" + currentNewsItem.getCategoryId() + " and title = ?";
			String[] selectionArgs = {currentNewsItem.getTitle()};

			ContentResolver contentResolver = getContentResolver();
			cursor = contentResolver.query(SavedNewsProvider.CONTENT_URI, null, selection, selectionArgs, null);

			if(cursor.getCount() == 0){
				//Save article
				ContentValues values = new ContentValues();
				Date now = new Date();
				
				java.text.DateFormat df = DateFormat.getMediumDateFormat(FullEventActivity.this);
				String dateSaved = df.format(now);
				
				values.put("categoryID", currentNewsItem.getCategoryId());
				values.put("title", currentNewsItem.getTitle());
				values.put("summary", currentNewsItem.getSummary());
				values.put("date", currentNewsItem.getDate());
				values.put("description", currentNewsItem.getDescription());
				values.put("link", currentNewsItem.getLink());
				values.put("rssSource", currentNewsItem.getRssSource());
				values.put("imageName", currentNewsItem.getImageUrl());	
				values.put("categoryName", currentNewsItem.getCategoryName());
				values.put("dateSaved", dateSaved);
				
				currentNewsItem.setDateSaved(dateSaved);
				
				Uri insertUri = contentResolver.insert(SavedNewsProvider.CONTENT_URI, values);
				// The provider's returned URI ends in the new row id; that id names the image file
				// written by downloadImage and is the value passed to deleteSavedArticle later.
				long savedId = ContentUris.parseId(insertUri);
				currentNewsItem.setSavedId(savedId);

				//Notify the user that the news article has been saved
				Toast.makeText(this, "News article saved successfully", Toast.LENGTH_LONG).show();

				try{
					if(saveMenuItem != null){
						saveMenuItem.setIcon(R.drawable.ic_saved);
					}
				}catch(Exception e){

				}
				// Records the position, not the id, so the saved icon in onCreateOptionsMenu
				// follows the page and is only valid for the current list.
				selectedIds.add(newsPager.getCurrentItem());
				
				// The page view is found by the tag formed from categoryId, an underscore and
				// link, so the page must have been tagged the same way for the saved panel to be
				// shown.
				View articleLayout = newsPager.findViewWithTag(currentNewsItem.getCategoryId() + "_" + currentNewsItem.getLink());
				RelativeLayout favoriteLayout = (RelativeLayout) articleLayout.findViewById(R.id.favorite_layout);
				favoriteLayout.setVisibility(View.VISIBLE);
				
				TextView dateSavedView = (TextView) articleLayout.findViewById(R.id.full_favorite_date);
				dateSavedView.setText("Added to saved articles on\n" + currentNewsItem.getDateSaved());
				
				Button deleteButton = (Button) articleLayout.findViewById(R.id.favorite_button_delete);
				// The delete button receives the item and its panel so it can remove the saved row
				// and hide the panel again.
				deleteButton.setOnClickListener(new RemoveSavedArticleClickListener(this, currentNewsItem, favoriteLayout));
				
				//Try downloading the image
				downloadImage(currentNewsItem.getImageUrl(), savedId);
			}else{
				//Notify the user that the news article has already been saved
				Toast.makeText(this, "News article has already been added to saved articles", Toast.LENGTH_LONG).show();
			}
			
		}catch(Exception e){
			
			// Any exception from the query through the view updates ends here with a toast; a row
			// inserted before the exception is not removed in this path.
			Toast.makeText(this, "Sorry, a problem occurred while saving", Toast.LENGTH_LONG).show();
		}finally{
			// The cursor is closed on every path, including the early failures where it was never
			// opened and is still null.
			if(cursor != null) cursor.close();
		}
		
	}

	
	@Override
	public void afterTextChanged(Editable s) {
		updateSaveButtonState();	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSaveButtonState();
	}

	private EditText firstEditText;
	private EditText secondEditText;
	private Button submitButton;

	/**
	 * The submit button is enabled only while both fields contain at least one character; either
	 * TextWatcher callback calls this after each edit.
	 */
	private void updateSaveButtonState() {

		if (firstEditText.length() > 0 && secondEditText.length() > 0) {
			submitButton.setEnabled(true);
		} else {

			submitButton.setEnabled(false);
		}
	}

	@Override
	protected void onPause() {
		preferencesEditor.putFloat("TEXT_SIZE_MULTIPLIER", MyApplication.getTextScale());
		// commit writes the scale synchronously before the activity pauses, so the value is on
		// disk when the next screen reads it.
		preferencesEditor.commit();
		
		super.onPause();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.full_event_activity, menu);
		
		saveMenuItem = menu.findItem(R.id.menu_item_save);
		// The icon is chosen once, when the menu is built, from whether the current page's
		// position was saved during this activity.
		if(selectedIds.contains(newsPager.getCurrentItem())){
			saveMenuItem.setIcon(R.drawable.ic_saved);
		}
		
		//Find the dropdown item
		MenuItem actionItem = menu.findItem(R.id.menu_item_share);

		//Fetch and store ShareActionProvider
		shareActionProvider = (ShareActionProvider) actionItem.getActionProvider();

		shareIntent = buildShareIntent();
		
		// buildShareIntent returns null on failure, in which case the provider keeps no intent
		// from this call.
		if(shareIntent != null){
			shareActionProvider.setShareIntent(shareIntent);
		}
		return true;
	}

	/**
	 * Builds a share intent.
	 */
	final Intent buildShareIntent() {
		
		try{
			NewsItem currentNewsItem = newsItems.get(newsPager.getCurrentItem());
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, currentNewsItem.getTitle());
			shareIntent.putExtra(Intent.EXTRA_TEXT, currentNewsItem.getTitle() + " - " + currentNewsItem.getLink() + " via " + "@examplefeed");

			return shareIntent;
			
		}catch(Exception e){
			
			
		}
		
		return null;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				// app icon in action bar clicked; goto parent activity.
				if(returnToMainOnBack){
	                Intent intent = new Intent(this, MainActivity.class);
	                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and
	                // closes the activities above it, instead of stacking a new copy.
	                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
	                           Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                startActivity(intent);
				}else{
					finish();
				}
				
				returnToMainOnBack = true;

				return true;
			case R.id.menu_item_share:
				// The share intent is rebuilt on each tap because the current page may have
				// changed since the menu was created; shareActionProvider is set by
				// onCreateOptionsMenu.
				shareIntent = buildShareIntent();
				shareActionProvider.setShareIntent(shareIntent);
				return true;
			case R.id.menu_item_font_change:
				showFontDialog();
				return true;
			case R.id.menu_item_save:
				saveArticle();
				return true;
			default:
				return super.onOptionsItemSelected(item);
        }
	}
	
	@Override
    public void onBackPressed() {
		// The default Back handling is not called; this either routes to MainActivity as the Home
		// button does or finishes the activity.
		if(returnToMainOnBack){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                       Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
		}else{
			finish();
		}
		
		
		returnToMainOnBack = true;
    }
	
	
	public void loadImage(long id, String imageUrl, SmartImageView imageView) {
		LoadArticleImageTask articleImageTask = new LoadArticleImageTask(FullEventActivity.this, id, imageUrl, imageView);
		// execute() runs the image load on the task's default executor, so on newer systems these
		// loads queue one after another.
		articleImageTask.execute();
	} 
	
	public void downloadImage(String imageUrl, long articleId) {
		// The file name comes from the saved row id, so downloadImage and deleteArticleImage pair
		// up by id.
		String fileName = NewsUtils.imageFileName(articleId);
		
		StoreArticleImageTask storeTask = new StoreArticleImageTask(FullEventActivity.this);
		storeTask.execute(imageUrl, fileName);
	}
	
	public static void deleteArticleImage(long articleId){
		String fileName = NewsUtils.imageFileName(articleId);
		
		// Deletes the image file stored by downloadImage for the same article id, in a background
		// task.
		DeleteSavedImageTask deleteTask = new DeleteSavedImageTask();
		deleteTask.execute(fileName);
	}
	
	static void shareViaFacebook(String articleUrl, String title){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + articleUrl + " via " + "@examplefeed");
		boolean found = false;
		//This will show all applications that can handle Intent Type:
		//Text.
		List<ResolveInfo> resInfo = appContext.getPackageManager().queryIntentActivities(sendIntent, 0);
		for (ResolveInfo info : resInfo) {
			if (info.activityInfo.name.contains("facebook") && info.activityInfo.name.contains("katana")){
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// NEW_TASK is set because the start goes through appContext from a static method
				// and not from a caller's activity.
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.setComponent(name);
				appContext.startActivity(sendIntent);
				found = true;
				break;
			}
		}

		// When no installed activity matches, the user only gets the toast and nothing is shared.
		if(found == false){
			Toast.makeText(appContext, "Facebook App not found", Toast.LENGTH_LONG).show();
		}
	}
	
	static void shareViaTwitter(String articleUrl, String title){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + articleUrl + " via " + "@examplefeed");
		boolean found = false;
		//This will show all applications that can handle Intent Type:
		//Text.
		List<ResolveInfo> resInfo = appContext.getPackageManager().queryIntentActivities(sendIntent, 0);
		for (ResolveInfo info : resInfo) {
			// Any activity class name containing the substring matches, and the first such match
			// in the list order is used.
			if (info.activityInfo.name.contains("twitter")){
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.setComponent(name);
				appContext.startActivity(sendIntent);
				found = true;
				break;
			}
		}

		if(found == false){
			Toast.makeText(appContext, "Twitter App not found", Toast.LENGTH_LONG).show();
		}
	}
	
	static void shareViaEmail(String articleUrl, String title){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + articleUrl + " via " + "@examplefeed");
		// The type is replaced before the query, so only activities that accept message/rfc822 are
		// listed, not plain-text receivers.
		sendIntent.setType("message/rfc822");
		boolean found = false;
		//This will show all applications that can handle Intent Type:
		//Text.
		List<ResolveInfo> resInfo = appContext.getPackageManager().queryIntentActivities(sendIntent, 0);
		for (ResolveInfo info : resInfo) {
			if (info.activityInfo.name.contains("gm") && info.activityInfo.name.contains("google")){
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// RESET_TASK_IF_NEEDED is added on top of NEW_TASK for the email target alone.
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				sendIntent.setComponent(name);
				appContext.startActivity(sendIntent);
				found = true;
				break;
			}
		}

		if(found == false){
			Toast.makeText(appContext, "Email App not found", Toast.LENGTH_LONG).show();
		}
	}
	
	static void shareViaGooglePlus(String articleUrl, String title){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + articleUrl + " via " + "@examplefeed");
		boolean found = false;
		//This will show all applications that can handle Intent Type:
		//Text.
		List<ResolveInfo> resInfo = appContext.getPackageManager().queryIntentActivities(sendIntent, 0);
		for (ResolveInfo info : resInfo) {
			// The class name must contain both substrings; the first matching entry receives the
			// share.
			if (info.activityInfo.name.contains("plus") && info.activityInfo.name.contains("google")){
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.setComponent(name);
				appContext.startActivity(sendIntent);
				found = true;
				break;
			}
		}

		if(found == false){
			Toast.makeText(appContext, "Google+ App not found", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Lets the user pick any app that can receive text, so unlike the helpers above it never shows
	 * a not-found toast.
	 */
	static void shareViaChooser(String articleUrl, String title){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");
		// Marks the send activity to be cleared from the task when the task is reset, so returning
		// to the app from the launcher does not show it again.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + articleUrl + " via " + "@examplefeed");

		appContext.startActivity(Intent.createChooser(sendIntent, "Share via"));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
	    super.onStart();
	    // Start an analytics session for this activity
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    // Stop the analytics tracking
	    EasyTracker.getInstance(this).activityStop(this);
	}



}
