/*
 * Lets the user connect and sign out of Facebook, Twitter and Google+ and shows each connected
 * account's name and picture. onCreate binds the three rows to listener classes and prepares the
 * Facebook session and Google+ client. It then takes one of three paths: finish a Twitter callback
 * carried in the intent data, start the login named by the static categoryId when proceedToFetch
 * is set, or show the saved Facebook and Twitter state. Listener and task classes call back into
 * the package-private members to open sessions, fetch profiles, stage values in prefsEditor and
 * commit them through commitSettings. Home and Back both leave through returnToMainScreen, which
 * restarts LoadingActivity and clears proceedToFetch.
 */
package com.renlelix.social;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.news.Category;
import com.renlelix.news.LoadingActivity;
import com.renlelix.news.MainActivity;
import com.renlelix.news.MyApplication;
import com.renlelix.news.NewsUtils;
import com.renlelix.news.R;
import com.renlelix.twitter.AppConstants;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.Request;
import com.facebook.Session;
import com.androidquery.util.Constants;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import twitter4j.auth.RequestToken;

public class SocialSettingsActivity extends SherlockFragmentActivity implements com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks,
        com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener {

    /**
     * Holds only the Facebook write permission; openFacebookSession itself asks for read_stream
     * alone.
     */
    static final List<String> publishPermissions = Arrays
            .asList("publish_actions");
    private Category facebookShare, twitterShare;
    private RelativeLayout facebookLayout, twitterLayout, googlePlusLayout;
    /**
     * The check boxes, images and names are package-private so the listener and task classes in
     * this package can update each row directly.
     */
    CheckBox facebookCheckBox, twitterCheckBox, googlePlusCheckBox;
    ImageView facebookImage, twitterImage, googlePlusImage;
    TextView facebookName, twitterName, googlePlusName;
    MyApplication app;
    /**
     * One editor shared by every caller: listeners put values into it, and nothing is written
     * until commitSettings runs.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    
    /**
     * Static so they can be set before this activity starts: onCreate uses them to pick which
     * login to begin, loadTwitterRequestToken reloads them from preferences, and
     * returnToMainScreen clears proceedToFetch.
     */
    public static int categoryId = 0;
    public static boolean proceedToFetch = false;
    /** Set by SocialSettingsTask; this screen has no tabs, so nothing reads it. */
    public static int selectedTab = 0;
    private static Typeface lightTypeface, mediumTypeface;
    private ActionBar actionBar;
    private ProgressDialog loadingDialog;
    /**
     * Shown by fetchFacebookProfile while the profile request runs.
     */
    ProgressDialog profileProgress;
    com.lantemex.ImageLoader imageLoader;

    /**
     * Built in onCreate with this activity as both connection and failure listener; onStop
     * disconnects it.
     */
    com.google.android.gms.plus.PlusClient plusClient;
    /**
     * Last failure from onConnectionFailed; while set, connectGooglePlus starts its resolution
     * instead of connecting again.
     */
    private com.google.android.gms.common.ConnectionResult connectionResult;
    /**
     * Set true by onConnected and by TwitterSignOutListener.
     */
    boolean accountsChanged = false;
    /**
     * Survives recreation through onSaveInstanceState and the restore in onCreate; a missing key
     * reads as false.
     */
    boolean pendingPublishReauthorization = false;
    /**
     * Registered with the active session in onStart and removed in onStop, and also passed when a
     * session is restored or opened.
     */
    private Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_settings_layout);
        app = (MyApplication) this.getApplication();
        imageLoader = new com.lantemex.ImageLoader(this);
        prefs = this.getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Social Networks");

        initShareItems();
        lightTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");
        mediumTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        facebookLayout = (RelativeLayout) this.findViewById(R.id.facebook_layout);
        facebookCheckBox = (CheckBox) findViewById(R.id.checkbox_facebook);
        facebookImage = (ImageView) findViewById(R.id.image_facebook);
        facebookName = (TextView) findViewById(R.id.name_facebook);
        profileProgress = new ProgressDialog(this);

        twitterLayout = (RelativeLayout) this.findViewById(R.id.twitter_layout);
        twitterCheckBox = (CheckBox) findViewById(R.id.checkbox_twitter);
        twitterImage = (ImageView) findViewById(R.id.image_twitter);
        twitterName = (TextView) findViewById(R.id.name_twitter);

        googlePlusLayout = (RelativeLayout) this.findViewById(R.id.googleplus_layout);
        googlePlusCheckBox = (CheckBox) findViewById(R.id.checkbox_googleplus);
        googlePlusImage = (ImageView) findViewById(R.id.image_googleplus);
        googlePlusName = (TextView) findViewById(R.id.name_googleplus);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");

        // Each row and check box gets its own listener holding this activity; the listeners call
        // back into its package-private members.
        facebookLayout.setOnClickListener(new FacebookLayoutClickListener(this));

        twitterLayout.setOnClickListener(new TwitterConnectListener(this));

        googlePlusLayout.setOnClickListener(new GooglePlusConnectListener(this));

        facebookCheckBox.setOnClickListener(new FacebookToggleListener(this));
        
        twitterCheckBox.setOnClickListener(new TwitterToggleListener(this));
        
        googlePlusCheckBox.setOnClickListener(new GooglePlusToggleListener(this));

        // set up the Facebook session
        Session session = Session.getActiveSession();
        // An active session is reused; otherwise the one saved in onSaveInstanceState is restored,
        // and failing that a new unopened session is made, so Session.getActiveSession() is
        // non-null for onStart, onStop and onActivityResult.
        if (session == null) {
            if (savedInstanceState != null) {
                session = Session.restoreSession(this, null, sessionCallback,
                        savedInstanceState);
            }
            if (session == null) {
                session = new Session(this);
            }
            Session.setActiveSession(session);
        }

        if (savedInstanceState != null && !savedInstanceState.isEmpty())
            pendingPublishReauthorization = savedInstanceState.getBoolean(
                    "pendingPublishReauthorization", false);

        // Passing this twice routes onConnected, onDisconnected and onConnectionFailed to this
        // activity.
        plusClient = new com.google.android.gms.plus.PlusClient.Builder(this, this, this)
        .setVisibleActivities(new String[] { "http://schemas.google.com/AddActivity", "http://schemas.google.com/BuyActivity" }).build();

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // catch callback
        Uri uri = getIntent().getData();
        // When the intent data starts with the Twitter callback URL, its verifier parameter goes
        // to TwitterAccessTokenTask, and this path skips both the pending fetch and the state
        // loads below.
        if (uri != null && uri.toString().startsWith(AppConstants.CALLBACK_URL)) {
            String oauthVerifier = uri.getQueryParameter(AppConstants.OAUTH_VERIFIER_PARAM);
            new TwitterAccessTokenTask(this).execute(oauthVerifier);
        }
        else if (proceedToFetch) {
            // The Facebook branch keeps categoryId, while the Twitter and Google+ branches reset
            // it to 0 right after starting; an unknown id starts nothing.
            if (categoryId == Category.FACEBOOK_FEED_ID) // Facebook
                startFacebookLogin();
            else if (categoryId == Category.TWITTER_FEED_ID) {
                startTwitterLogin(); // twitter
                categoryId = 0;
            }
            else if (categoryId == Category.GOOGLE_PLUS_FEED_ID) {
                connectGooglePlus();// googlePlus
                categoryId = 0;
            }
        }
        else {
            // Only the Facebook and Twitter rows are filled from saved state; the Google+ row
            // keeps its layout defaults.
            loadFacebookState();
            loadTwitterState();
        }
    }
    
    /**
     * Shows Facebook as connected only when the cached session has a non-empty token and the app
     * session has a Facebook id. The picture is decoded from the stored image value and scaled by
     * the two resource sizes. It is skipped when that value is null or empty, which is what
     * saveBitmapToFile returns on failure.
     */
    final void loadFacebookState() {
        Session session = Session.openActiveSessionFromCache(this);
        if (session != null && session.getAccessToken() != null
                && !session.getAccessToken().equals("") && !app.getSocialSession().getFacebookId().equals("")) {                
            facebookName.setText(app.getSocialSession().getFacebookName());
            if (app.getSocialSession().getFacebookImage() != null &&
                    !app.getSocialSession().getFacebookImage().equals("")) {
                facebookImage.setImageBitmap(NewsUtils.loadScaledImageLogged(app.getSocialSession()
                        .getFacebookImage(), getResources().getInteger(R.integer.down_sample_headline_image_width),
                        getResources().getInteger(R.integer.profile_image_height)));
            }
            facebookCheckBox.setChecked(true);
        }
    }
    
    private void loadTwitterState() {
        // Twitter counts as connected only when the logged-in flag is set and the Twitter id is
        // non-empty; otherwise the row is left as laid out.
        if (app.getSocialSession().isTwitterLoggedIn() && !app.getSocialSession().getTwitterId().equals("")) {
            twitterName.setText(app.getSocialSession().getTwitterName());
            imageLoader.into(twitterImage).loadImage(app.getSocialSession()
                    .getTwitterImage(), true, true, getResources().getInteger(R.integer.profile_image_height), Constants.GONE, null, Constants.FADE_IN);
            twitterCheckBox.setChecked(true);
        }
    }

    /**
     * Facebook login begins with SaveSettingsTask rather than opening the session here.
     */
    final void startFacebookLogin() {
        new SaveSettingsTask(this).execute();
    }

    final void openFacebookSession() {
        Session session = Session.getActiveSession();
        // A fresh or restored session is neither opened nor closed and can be opened for read with
        // read_stream. An opened or closed one cannot be opened again, so openActiveSession is
        // used with login UI allowed. Both paths report to sessionCallback.
        if (!session.isOpened() && !session.isClosed()) {
            Session.OpenRequest openRequest = new Session.OpenRequest(this);
            openRequest.setPermissions(Arrays.asList("read_stream"));
            openRequest.setCallback(sessionCallback);
            session.openForRead(openRequest);            
        } else {
            Session.openActiveSession(this, true, sessionCallback);
        }
    }
    
    final void startTwitterLogin() {
        // A stored logged-in flag skips TwitterRequestTokenTask and only ticks the box.
        if (!prefs.getBoolean(AppConstants.TWITTER_PREF_LOGGED_IN, false))
            new TwitterRequestTokenTask(this).execute();
        else {
            twitterCheckBox.setChecked(true);
        }
    }
    
    /**
     * A non-zero isGooglePlayServicesAvailable shows dialog 1 first. With no stored result, the
     * loading dialog is shown before plusClient.connect(). Otherwise the stored result is started
     * with request code 51. If sending it fails, the result is dropped and connect() is called instead.
     */
    final void connectGooglePlus() {
        if (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            showDialog(1);
        }
        else if (connectionResult == null) {
            loadingDialog.show();
            // The outcome arrives in onConnected or onConnectionFailed; the dialog stays up until
            // onConnected or a cancelled resolution in onActivityResult closes it.
            plusClient.connect();
        }
        else {
            try {
                connectionResult.startResolutionForResult(this, 51);
            }
            catch (IntentSender.SendIntentException e) {
                connectionResult = null;
                plusClient.connect();
            }
        }
    }

    /**
     * Does nothing unless the session is open. A failure showing the progress dialog is ignored so
     * the me request still goes out to FacebookUserCallback.
     */
    final void fetchFacebookProfile() {
        Session session = Session.getActiveSession();
        if (session.isOpened()) {
        	try {
        		profileProgress.setMessage("Fetching profile...");
                profileProgress.show();
        	} catch (Exception e) {}
            Request.executeMeRequestAsync(session, new FacebookUserCallback(this));
        }                    
    }
    
    /**
     * True when each item of required is in available; an empty required gives true. For example,
     * required [publish_actions] against available [read_stream] returns false at the first item.
     */
    final boolean containsAll(Collection<String> required, Collection<String> available) {
        for (String p : required) {
            if (!available.contains(p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Saves the Facebook session and the reauthorization flag so onCreate can restore both after
     * the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session.saveSession(Session.getActiveSession(), outState);
        outState.putBoolean("pendingPublishReauthorization",
                pendingPublishReauthorization);
    }

    /**
     * The callback is attached only while started, so session changes during the stopped state are
     * not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        Session.getActiveSession().addCallback(sessionCallback);
    }

    /**
     * Disconnecting here means a later connectGooglePlus must connect again; connectionResult is
     * kept.
     */
    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(sessionCallback);
        plusClient.disconnect();
    }

    /**
     * Restarts LoadingActivity, on API 11+ as the root of a cleared task. drawerOpenOnResume is set false
     * only while proceedToFetch is true.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void returnToMainScreen() {
        if (!proceedToFetch) {
            LoadingActivity.drawerOpenOnResume = true;
            MainActivity.previousParent = Category.OPINION_ORDER;
        }
        else
            LoadingActivity.drawerOpenOnResume = false;
        Intent launchIntent = new Intent(this, LoadingActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK needs API 11, so older devices start LoadingActivity with no
        // flags on top of the existing back stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(launchIntent);
        // proceedToFetch is cleared only after the drawer choice above used it. From API 11 the
        // task runs on the thread pool so it does not wait behind other AsyncTasks on the default
        // serial executor.
        proceedToFetch = false;
        ClearFetchFlagTask task = new ClearFetchFlagTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Callers stage values in prefsEditor first and call this last; CommitSettingsTask does the
     * writing.
     */
    final void commitSettings() {
        new CommitSettingsTask(this).execute();
    }

    /**
     * The file name is a unique id plus ".jpg", returned on success; any failure shows a toast and
     * returns an empty string, which callers must treat as no image.
     */
    String saveBitmapToFile(Bitmap bitmap) {
        String imagePath = String.valueOf(NewsUtils.generateUniqueId()) + ".jpg";
        try {
            NewsUtils.saveBitmap(bitmap, imagePath);
        } catch (Exception e) {
            Log.i("ERRROR", "ERROR >>>>>>>>>>>>>>>>>>>>>."+e.getMessage());
            Toast.makeText(this, "Sorry, an error occurred", Toast.LENGTH_LONG).show();
            return "";
        }
        return imagePath;
    }

    /**
     * Each sign-out dialog pairs a positive listener that performs the sign-out with a Cancel
     * listener given the dialog itself so it can dismiss it.
     */
    final void showFacebookSignOutDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Facebook Sign-out");
        alertDialog.setMessage("Are you sure you want to sign out?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Sign out",
                new FacebookLogoutListener(this));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new FacebookCancelListener(this, alertDialog));
        alertDialog.show();
    }
    
    final void showTwitterSignOutDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Twitter Sign-out");
        alertDialog.setMessage("Are you sure you want to sign out?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Sign out",
                new TwitterSignOutListener(this));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new CancelDialogListener(this, alertDialog));
        alertDialog.show();
    }
    
    final void showGooglePlusSignOutDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Google+ Signout");
        alertDialog.setMessage("Are you sure you want to sign out?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Remove",
                new GooglePlusLogoutListener(this));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new GooglePlusCancelListener(this, alertDialog));
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
            Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // 51 comes from the resolutions started in connectGooglePlus and onConnectionFailed; 52 comes from
        // the dialog built in onCreateDialog. Any other code belongs to the Facebook session. On
        // cancel, only the loading dialog is closed.
        if (requestCode == 51 || requestCode == 52) {
            if (responseCode == Activity.RESULT_OK) {
                // Dropping the stored result makes the next connectGooglePlus call connect()
                // instead of reusing the old resolution.
                connectionResult = null;
                plusClient.connect();
            }
            else {
            	try {
            		if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
            	} catch (Exception e) {}
            }
        } else
            Session.getActiveSession().onActivityResult(this, requestCode,
                    responseCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Both branches return to the main screen, whatever accountsChanged is.
            if (!accountsChanged)
                returnToMainScreen();
            else {
                returnToMainScreen();
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back leaves by restarting LoadingActivity
        // instead of finishing this activity.
        if (!accountsChanged) 
            returnToMainScreen();
        else {
            returnToMainScreen();
        }
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        // Stored before the dialog check, so a failure that arrives while the dialog is hidden is
        // still kept for connectGooglePlus.
        connectionResult = result;
        // Acts only while the loading dialog is showing, and only connectGooglePlus shows it. When
        // hasResolution() is true, the result is started with code 51; it is also kept in
        // connectionResult for connectGooglePlus.
        if (loadingDialog.isShowing()) {
            if (result.hasResolution()) {
                try {
                    result.startResolutionForResult(this, 51);
                }
                catch (IntentSender.SendIntentException e) {
                    plusClient.connect();
                }
            }
            Log.i(">>>>>>>>>>>>>>>",
                    ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + result);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The stored id is "FETCHED" followed by the account name, so an account name X gives
        // FETCHEDX; the same values go to the app session, the row and prefsEditor.
        accountsChanged = true;
        app.getSocialSession().setGooglePlusId("FETCHED" + plusClient.getAccountName());
        app.getSocialSession().setGooglePlusShowStatus(true);
        app.getSocialSession().setGooglePlusName(plusClient.getCurrentPerson().getDisplayName());
        app.getSocialSession().setGooglePlusImage(plusClient.getCurrentPerson().getImage().getUrl());
        googlePlusCheckBox.setChecked(true);
        googlePlusName.setText(app.getSocialSession().getGooglePlusName());
        prefsEditor.putString("NEWSDRIFT_SOCIAL_GOOGLEPLUS_ID", "FETCHED" + plusClient.getAccountName());
        prefsEditor.putString("NEWSDRIFT_SOCIAL_GOOGLEPLUS_NAME", plusClient.getCurrentPerson().getDisplayName());
        prefsEditor.putString("NEWSDRIFT_SOCIAL_GOOGLEPLUS_IMAGE", plusClient.getCurrentPerson().getImage().getUrl());
        prefsEditor.putBoolean("NEWSDRIFT_SOCIAL_GOOGLEPLUS_SHOW_STATUS", true);
        // The commit runs after all four Google+ values are staged and also writes anything else
        // waiting in the shared editor.
        commitSettings();
        imageLoader.into(googlePlusImage).loadImage(app.getSocialSession()
                .getGooglePlusImage(), true, true, getResources().getInteger(R.integer.profile_image_height), Constants.GONE, null, Constants.FADE_IN);
        // The loading dialog from connectGooglePlus is closed last; errors while dismissing are
        // ignored.
        try {
    		if (loadingDialog.isShowing())
                loadingDialog.dismiss();
    	} catch (Exception e) {}
    }

    @Override
    public void onDisconnected() {
        // Only logs; no Google+ state or row is reset on disconnect.
        Log.d("TAG", "disconnected");
        Log.i(">>>>>>>>>>>>>>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 1:
            // Only shown when Google Play services are unavailable
            final int errorCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            // Returns no dialog when the code is 0. When isUserRecoverableError is true, the dialog uses
            // request code 52, which onActivityResult handles. Otherwise a plain message is shown.
            if (errorCode == com.google.android.gms.common.ConnectionResult.SUCCESS) {
                return null;
            }

            if (com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                return com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(errorCode, this, 52);
            }
            else {
                return new AlertDialog.Builder(this)
                        .setMessage("Sign in with Google is not available")
                        .setCancelable(true).create();
            }

        default:
            return super.onCreateDialog(id);
        }
    }

    /**
     * Rebuilds the saved request token, returning null when either part is blank after trimming.
     * It also reloads proceedToFetch and categoryId from preferences, with defaults false and 0,
     * so those statics are overwritten whenever the token is loaded.
     */
    final RequestToken loadTwitterRequestToken() {
        String token = prefs.getString("PS_TWITTER_REQUEST_TOKEN",
                "");
        String tokenSecret = prefs.getString("PS_TWITTER_REQUEST_TOKEN_SECRET",
                "");

        RequestToken requestToken = null;
        if (!token.trim().equals("") && !tokenSecret.trim().equals(""))
            requestToken = new RequestToken(token, tokenSecret);
        SocialSettingsActivity.proceedToFetch = prefs.getBoolean(
                "PS_SOCIAL_SETTINGS_PROCEED_TO_FETCH", false);
        SocialSettingsActivity.categoryId = prefs.getInt(
                "PS_SOCIAL_SETTINGS_CATEGORY_ID", 0);
        return requestToken;
    }

    /**
     * The two share categories differ in id, name, drawable and the flag after the feed id:
     * NO_SECTION for Facebook, DEFAULT_FLAG for Twitter.
     */
    private void initShareItems() {
        facebookShare = new Category(Category.FACEBOOK_FEED_ID,
				Category.SECTION_OPINION,
				Category.FACEBOOK_NAME, Category.VIEW_MODE_LIST,
				Category.FACEBOOK_FEED_ID, Category.NO_SECTION, R.drawable.share_fb,
				Category.LAYOUT_DEFAULT);
		twitterShare = new Category(Category.TWITTER_FEED_ID,
				Category.SECTION_OPINION,
				Category.TWITTER_NAME, Category.VIEW_MODE_LIST,
				Category.TWITTER_FEED_ID, Category.DEFAULT_FLAG, R.drawable.share_twitter,
				Category.LAYOUT_DEFAULT);
    }

}
