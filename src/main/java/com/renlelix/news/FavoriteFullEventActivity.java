/*
 * Displays one news article held in the static article field and fills its title, date, summary,
 * image-free description, source and link views. It then asks the saved-news content provider for
 * a row matching the article's category and title. With a match, the row's image URL, id and save
 * date are copied onto the article, a saved-article panel with a delete button appears, and the
 * image loads through LoadImageTask; without one, AQuery fetches the image straight from its URL.
 * Static helpers share the article through chosen apps or a chooser by way of the static context,
 * which onCreate must set first. The global text scale is applied at setup and saved to
 * preferences on pause.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.provider.SavedNewsProvider;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.androidquery.AQuery;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;

import java.util.List;

/**
 * Shows a saved article in full, with share buttons and font size controls.
 */
public class FavoriteFullEventActivity extends SherlockFragmentActivity implements TextWatcher {

    /**
     * The application object, cast from getApplication in onCreate, so the manifest's application
     * class must be MyApplication.
     */
    MyApplication app;

    private TextView titleView;

    private TextView dateView;

    private TextView summaryView;

    private TextView descriptionView;

    private TextView linkView;

    private TextView creditsView;

    private TextView rssTextView;

    /**
     * Each icon gets its own share listener, holding this activity, in initViews.
     */
    private ImageView facebookShareView, twitterShareView, googlePlusShareView, emailShareView, shareAllView;

    private SmartImageView fullImageView;

    private ImageView playVideoView, fullScreenView;

    /**
     * Static alias of shareAllView set in initViews, so it refers to the icon of the most recently
     * created instance.
     */
    private static ImageView shareAllImage;

    /**
     * Must be set by the caller before this activity starts: initViews reads it during onCreate,
     * and the menu's share intent reads it later. Being static, it holds the same article for
     * every instance until it is replaced.
     */
    public static NewsItem article;

    /**
     * Default down-sample width until onCreate reads the resource value; initViews passes it to
     * AQuery as the target width.
     */
    static int newsSliderImageWidth = 320;

    static int newsSliderImageHeight = 320;

    /**
     * Inline image sizes and paddings are all read from resources in onCreate, and the paddings
     * end up in pixels.
     */
    private static int inlineImageWidth = 320;

    private static int inlineImageHeight = 320;

    private static int inlineImageLeftPadding, inlineImageTopPadding;

    private SharedPreferences prefs;

    private SharedPreferences.Editor prefsEditor;

    private Intent shareIntent;

    private ShareActionProvider shareProvider;

    /**
     * Filled in onCreate from the default display, in pixels.
     */
    private static int screenHeight;

    private static int screenWidth;

    /**
     * Loaded from assets in initViews by each new instance and shared statically.
     */
    private static Typeface lightTypeface, mediumTypeface;

    private Resources resources;

    /**
     * Created in onCreate before initViews, which uses it for articles that have no saved-news
     * row.
     */
    static AQuery imageLoader;

    /**
     * Set to the latest created instance in onCreate; the static share and delete helpers all go
     * through it, so they act on that instance.
     */
    static Context context;

    // Action bar
    private ActionBar actionBar;

    /**
     * Read by updateSubmitState, so they and submitButton must be assigned before any text change
     * reaches the TextWatcher callbacks.
     */
    private EditText inputOne, inputTwo;

    private Button submitButton;

    /**
     * Order matters here: context, the image sizes and imageLoader are set before initViews, which
     * uses all of them. The preferences are opened afterwards, so only later callbacks such as
     * onPause can rely on them.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_full_event_layout);
        // Applies the Fade style to this window's enter and exit animations.
        getWindow().getAttributes().windowAnimations = R.style.Fade;

        this.app = (MyApplication) getApplication();

        context = this;

        resources = getResources();

        newsSliderImageWidth = resources.getInteger(R.integer.down_sample_image_width_news_slider);
        newsSliderImageHeight = resources.getInteger(R.integer.down_sample_image_height_news_slider);

        inlineImageWidth = resources.getInteger(R.integer.down_sample_inline_image_width_news_slider);
        inlineImageHeight = resources.getInteger(R.integer.down_sample_inline_image_height_news_slider);

        // The paddings are integer resources in dp, passed through NewsUtils.dpToPx so the fields
        // hold pixel values.
        inlineImageLeftPadding = NewsUtils.dpToPx(this, resources.getInteger(R.integer.inline_image_left_padding));
        inlineImageTopPadding = NewsUtils.dpToPx(this, resources.getInteger(R.integer.inline_image_top_padding));

        WindowManager wm = getWindowManager();
        Point size = new Point();

        int width;
        int height;

        // Display.getSize exists from API 13; older devices use getWidth and getHeight instead,
        // and both paths store the default display size in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;

            screenWidth = width;
            screenHeight = height;

        } else {
            Display d = wm.getDefaultDisplay();
            width = d.getWidth();
            height = d.getHeight();
            screenWidth = width;
            screenHeight = height;
        }
        imageLoader = new AQuery(this);

        initViews();

        actionBar = getSupportActionBar();
        actionBar.setTitle("Saved");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Opened here so onPause can write the text scale; the editor is kept and reused for each
        // write.
        prefs = this.getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Builds a centered dialog from dialog_font_size and clears the dim flag, so the article
     * behind stays fully visible while sizes change. Both holders get listeners that receive this
     * activity, and the dialog closes on back or on a touch outside it.
     */
    private void showFontSizeDialog() {

        LayoutInflater inflater;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_font_size, null);
        LinearLayout increaseLayout = (LinearLayout) dialoglayout.findViewById(R.id.font_increase_holder);
        LinearLayout decreaseLayout = (LinearLayout) dialoglayout.findViewById(R.id.font_decrease_holder);

        builder.setView(dialoglayout);
        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        increaseLayout.setOnClickListener(new FontIncreaseListener(this));
        decreaseLayout.setOnClickListener(new FontDecreaseListener(this));
        dialog.show();
    }

    /**
     * Multiplies each view's current pixel size by the global scale, so the result builds on
     * whatever size the view already has. Example: a 20 px title with scale 1.2 becomes 24 px, and
     * a second call would make it 28.8 px. initViews calls it once, before any text is set.
     */
    final void applyTextScale() {

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * MyApplication.getTextScale());
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateView.getTextSize() * MyApplication.getTextScale());
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryView.getTextSize() * MyApplication.getTextScale());
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                descriptionView.getTextSize() * MyApplication.getTextScale());
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, linkView.getTextSize() * MyApplication.getTextScale());
        creditsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, creditsView.getTextSize() * MyApplication.getTextScale());
        rssTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rssTextView.getTextSize() * MyApplication.getTextScale());
    }

    private void initViews() {

        lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        fullImageView = (SmartImageView) findViewById(R.id.slider_current_image);
        titleView = (TextView) findViewById(R.id.event_title);
        dateView = (TextView) findViewById(R.id.event_date);
        summaryView = (TextView) findViewById(R.id.event_summary);
        descriptionView = (TextView) findViewById(R.id.event_description);
        linkView = (TextView) findViewById(R.id.event_link);
        creditsView = (TextView) findViewById(R.id.event_credits);
        rssTextView = (TextView) findViewById(R.id.event_rss_text);
        fullImageView = (SmartImageView) findViewById(R.id.full_event_image);
        playVideoView = (ImageView) findViewById(R.id.play_video);
        fullScreenView = (ImageView) findViewById(R.id.full_screen);
        facebookShareView = (ImageView) findViewById(R.id.facebook_share);
        twitterShareView = (ImageView) findViewById(R.id.twitter_share);
        googlePlusShareView = (ImageView) findViewById(R.id.googleplus_share);
        emailShareView = (ImageView) findViewById(R.id.email_share);
        shareAllView = (ImageView) findViewById(R.id.share_all);
        shareAllImage = shareAllView;

        // Sets a 1.3 line-spacing multiplier, and LinkMovementMethod makes links inside the
        // description respond to taps.
        descriptionView.setLineSpacing(0, 1.3f);
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        titleView.setTypeface(mediumTypeface);
        descriptionView.setTypeface(lightTypeface);
        dateView.setTypeface(lightTypeface);
        summaryView.setTypeface(lightTypeface);
        rssTextView.setTypeface(lightTypeface);
        linkView.setTypeface(lightTypeface);
        creditsView.setTypeface(lightTypeface);

        applyTextScale();
        titleView.setText(Html.fromHtml(article.getTitle()));
        dateView.setText(article.getDate());

        summaryView.setText(article.getSummary());

        // Image tags are removed with a non-greedy match before htmlToText runs, so "a<img
        // src='x'>b" becomes "ab" and no image placeholders reach the text.
        descriptionView.setText(MyApplication.htmlToText(article.getDescription().replaceAll("<img.+?>", "")));

        rssTextView.setText(article.getRssSource());
        creditsView.setText("Article courtesy of " + article.getRssSource());
        String link;
        // A null or empty link leaves the text without an anchor, so a tap opens nothing.
        link = (article.getLink() != null && !article.getLink().equals(""))
                ? "<a href='" + article.getLink() + "'>Go to original article</a>" : "Go to original article";
        linkView.setText(Html.fromHtml(link));
        linkView.setMovementMethod(LinkMovementMethod.getInstance());

        // A non-empty RSS source makes the play-video button visible; otherwise the button is
        // hidden.
        if (article.getRssSource() != null && !article.getRssSource().equals("")) {

            playVideoView.setVisibility(View.VISIBLE);

        } else if (article.getRssSource() != null && !article.getRssSource().equals("")) {

            fullImageView.setBackgroundColor(getResources().getColor(R.color.image_background));
        } else {
            playVideoView.setVisibility(View.GONE);
        }

        // Lets the title take focus in touch mode.
        titleView.setFocusableInTouchMode(true);

        // Large spinner that AQuery shows while the image downloads in the unsaved-article branch.
        ProgressBar imageSpinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

        // The category id is concatenated into the selection, while the title is bound through the
        // ? placeholder, so quotes in a title cannot break the query. Example: category 5 gives
        // "status=1 and categoryID=5 and title = ?".
        String whereArgs = "status=1 and categoryID=" + article.getCategoryId() + " and title = ?";
        final String[] args = { article.getTitle() };

        fullImageView.setOnClickListener(new ArticleImagesClickListener(this));

        // share buttons
        facebookShareView.setOnClickListener(new FavoriteFacebookShareListener(this));
        twitterShareView.setOnClickListener(new FavoriteTwitterShareListener(this));
        googlePlusShareView.setOnClickListener(new FavoriteGooglePlusShareListener(this));
        emailShareView.setOnClickListener(new FavoriteEmailShareListener(this));
        shareAllView.setOnClickListener(new FavoriteShareAllListener(this));

        // play video
        playVideoView.setOnClickListener(new PlayVideoClickListener(this));

        Cursor c = context.getContentResolver().query(SavedNewsProvider.CONTENT_URI, null, whereArgs, args, null);

        // A non-empty cursor means the article is saved. The stored image URL at column 11, the
        // row id and the save date replace the article's values, so the later delete and image
        // load use the saved row.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {

                String imageUrl = c.getString(11);
                int articleId = c.getInt(c.getColumnIndexOrThrow("_id"));

                article.setImageUrl(imageUrl);
                article.setId(articleId);
                article.setDateSaved(c.getString(c.getColumnIndexOrThrow("dateSaved")));
            }

            // The saved-article panel, with its date and delete button, is shown only for saved
            // articles.
            RelativeLayout favLayout = (RelativeLayout) findViewById(R.id.favorite_layout);
            favLayout.setVisibility(View.VISIBLE);

            TextView date = (TextView) findViewById(R.id.full_favorite_date);
            date.setText("Added to saved articles on\n" + article.getDateSaved());

            Button delete = (Button) findViewById(R.id.favorite_button_delete);
            // The delete listener is handed the panel along with this activity.
            delete.setOnClickListener(new DeleteFavoriteClickListener(this, favLayout));

            // getImageUrl must be non-null here. A saved image loads by id through loadImage; with
            // no URL, a headline colour fills the image area when a source exists, and otherwise
            // the image and full-screen button are hidden.
            if (!article.getImageUrl().equals("")) {
                loadImage(article.getId(), article.getImageUrl(), fullImageView);

            } else if (article.getRssSource() != null && !article.getRssSource().equals("")) {

                fullImageView.setBackgroundColor(getResources().getColor(R.color.image_background_headline));
                fullScreenView.setVisibility(View.GONE);
            } else {

                fullImageView.setVisibility(View.GONE);
                fullScreenView.setVisibility(View.GONE);
            }

        } else {

            // Articles with no saved row follow the same three cases, but a present image loads
            // straight from its URL.
            if (!article.getImageUrl().equals("")) {

                // AQuery caches the image in memory and on file, down-samples it to
                // newsSliderImageWidth, uses Constants.GONE as the fallback and fades it in.
                imageLoader.id(fullImageView).progress(imageSpinner)
                        .image(article.getImageUrl(), true, true, newsSliderImageWidth, Constants.GONE, null, Constants.FADE_IN);

            } else if (article.getRssSource() != null && !article.getRssSource().equals("")) {

                fullImageView.setBackgroundColor(getResources().getColor(R.color.image_background_headline));
                fullScreenView.setVisibility(View.GONE);

            } else {

                fullImageView.setVisibility(View.GONE);
                fullScreenView.setVisibility(View.GONE);
            }
        }
        // Closed once either branch has finished reading.
        c.close();

    }

    /**
     * Appends the id to the provider URI, so id 42 targets CONTENT_URI/42. It returns the number
     * of rows the provider reports deleted, and it goes through the static context, so an instance
     * must have been created first.
     */
    static int deleteFavorite(long articleId) {

        return context.getContentResolver().delete(
                SavedNewsProvider.CONTENT_URI.buildUpon().appendPath(String.valueOf(articleId)).build(), null, null);

    }

    /**
     * Submit is enabled only when both inputs hold at least one character, and clearing either
     * field disables it again.
     */
    private void updateSubmitState() {

        if (inputOne.length() > 0 && inputTwo.length() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Both afterTextChanged and onTextChanged recompute the button state, so it follows every
     * edit.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        updateSubmitState();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();

    }

    /**
     * Stores the current text scale under TEXT_SIZE_MULTIPLIER before the activity leaves the
     * foreground. commit writes synchronously, so the value is saved before super.onPause runs.
     */
    @Override
    protected void onPause() {

        prefsEditor.putFloat("TEXT_SIZE_MULTIPLIER", MyApplication.getTextScale());
        prefsEditor.commit();
        super.onPause();

    }

    /**
     * Related to action bar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The share item's provider gets an intent built from the current article.
        getSupportMenuInflater().inflate(R.menu.favorite_full_event_activity, menu);

        MenuItem shareItem = menu.findItem(R.id.menu_item_share);
        // Fetch reference to the share action provider
        shareProvider = (ShareActionProvider) shareItem.getActionProvider();

        shareIntent = buildShareIntent();

        if (shareIntent != null)
            shareProvider.setShareIntent(shareIntent);

        return true;
    }

    /**
     * Plain-text ACTION_SEND with the title as subject and "title - link via" the account handle
     * as the body; it reads the static article, so that must be set.
     */
    private Intent buildShareIntent() {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());

        intent.putExtra(Intent.EXTRA_TEXT, article.getTitle() + " - " + article.getLink()
                + " via " + "@sampleaccount");

        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue;
        // Home closes the activity, and share rebuilds the intent so the provider uses the current
        // article. Font change opens the size dialog, and every other item goes to the superclass.
        switch (item.getItemId()) {

        case android.R.id.home: {
            finish();
            returnValue = true;
        }
            break;

        case R.id.menu_item_share: {
            shareIntent = buildShareIntent();
            shareProvider.setShareIntent(shareIntent);
            returnValue = true;

        }
            break;

        case R.id.menu_item_font_change: {
            showFontSizeDialog();
        }
            returnValue = true;
            break;

        default:
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    /**
     * Runs LoadImageTask with this activity, the saved row id, the URL and the target view; the
     * image arrives asynchronously.
     */
    public void loadImage(final long articleId, final String imgUrl, final SmartImageView simage) {
        new LoadImageTask(this, articleId, imgUrl, simage).execute();
    }

    public static void deleteArticleImage(final long articleId) {

        // The cache path is derived from the article id and handed to DeleteFavoriteImageTask for
        // background work.
        final String fileName = NewsUtils.imageFileName(articleId);
        DeleteFavoriteImageTask deleteTask = new DeleteFavoriteImageTask();
        deleteTask.execute(fileName);

    }

    /**
     * Shares the link through the Facebook app.
     * 
     * @param link
     */
    static void shareViaFacebook(String link, String title) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        intent.putExtra(Intent.EXTRA_TEXT, title + " - " + link + " via " + "@sampleaccount");

        // Lists every activity that accepts this text send and starts the first whose class name
        // contains both facebook and katana. It is started explicitly through its component, in a
        // new task. With no match, a toast reports the app missing.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean shared = false;
        for (ResolveInfo info : resInfo) {

            if (info.activityInfo.name.contains("facebook") && info.activityInfo.name.contains("katana")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(name);

                context.startActivity(intent);
                shared = true;
                break;
            }
        }
        if (!shared) {

            Toast.makeText(context, "Facebook App not found", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shares the link through the Twitter app.
     * 
     * @param link
     */

    static void shareViaTwitter(String link, String title) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        intent.putExtra(Intent.EXTRA_TEXT, title + " - " + link + " via " + "@sampleaccount");

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean shared = false;
        for (ResolveInfo info : resInfo) {
            // Starts the first handler whose class name contains twitter; the intent setup and the
            // toast match the Facebook helper.
            if (info.activityInfo.name.contains("twitter")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(name);

                context.startActivity(intent);
                shared = true;
                break;
            }
        }
        if (!shared) {

            Toast.makeText(context, "Twitter App not found", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Adds the same extras as the other helpers, then replaces the type with message/rfc822 so the
     * query lists email handlers only. The first handler whose class name contains both gm and
     * google is launched with NEW_TASK and RESET_TASK_IF_NEEDED. If none matches, a toast appears
     * and nothing is sent.
     */
    static void shareViaEmail(String link, String title) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        intent.putExtra(Intent.EXTRA_TEXT, title + " - " + link + " via " + "@sampleaccount");

        intent.setType("message/rfc822"); // only email apps

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean shared = false;
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.name.contains("gm") && info.activityInfo.name.contains("google")) {

                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(name);

                context.startActivity(intent);
                shared = true;
                break;
            }
        }
        if (!shared) {

            Toast.makeText(context, "Email App not found", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Looks for a handler whose class name contains both plus and google, and a toast reports when
     * none matches.
     */
    static void shareViaGooglePlus(String link, String title) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        intent.putExtra(Intent.EXTRA_TEXT, title + " - " + link + " via " + "@sampleaccount");

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean shared = false;
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.name.contains("plus") && info.activityInfo.name.contains("google")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(name);

                context.startActivity(intent);
                shared = true;
                break;
            }
        }
        if (!shared) {

            Toast.makeText(context, "Google+ App not found", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Leaves the choice of app to the system chooser. CLEAR_WHEN_TASK_RESET marks the started
     * activity to be cleared when its task is reset.
     */
    static void shareViaChooser(String link, String title) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        intent.putExtra(Intent.EXTRA_TEXT, title + " - " + link + " via " + "@sampleaccount");

        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

	/**
	 * Reports activity start and stop to Google Analytics through EasyTracker, paired with onStop.
	 */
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
