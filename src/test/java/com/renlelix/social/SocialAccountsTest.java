/*
 * Links and unlinks Facebook, Twitter and Google+ through the checkboxes on the social settings
 * screen, and checks the name, picture and drawer entry each one shows. For the Twitter sign-in
 * the test plays the browser, by fetching the sign-in page and reading its redirect, and then
 * plays the system, by handing the callback URL to the activity whose intent filter accepts it. A
 * restart clears the process-wide statics and puts a new social session on the application, while
 * stored preferences survive. Unlinking always goes through a confirmation dialog that
 * answerDialog answers.
 */
package com.renlelix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.Session;
import com.renlelix.news.AppRun;
import com.renlelix.news.Category;
import com.renlelix.news.DrawerSection;
import com.renlelix.news.MainActivity;
import com.renlelix.news.MyApplication;
import com.renlelix.news.R;
import com.renlelix.twitter.AppConstants;
import com.renlelix.twitter.TwitterProvider;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Linking and unlinking Facebook, Twitter and Google+ in the social settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialAccountsTest {

	@Before
	public void newProcess() throws Exception {
		// Statics outlive a single test, so each test first resets them and starts as if in a new
		// process.
		forgetProcessState();
	}

	@Test
	public void facebookLinkShowsNameAndPictureAndJoinsDrawerThenUnlinkClears() throws Exception {
		MainActivity main = AppRun.launch();
		SocialSettingsActivity settings = openSocialSettings(main);
		// The placeholder is kept so the wait can tell when the downloaded picture has replaced
		// it.
		Drawable placeholder = settings.facebookImage.getDrawable();
		settings.facebookCheckBox.performClick();
		AppRun.waitFor("Facebook picture", () -> settings.facebookImage.getDrawable() != placeholder);
		assertEquals("Amina Odhiambo", settings.facebookName.getText().toString());
		assertEquals(0x3b5998, centreColour(settings.facebookImage));
		// Back returns from the settings screen; followTo picks up the main screen it starts, and
		// there the category list now has to hold the Facebook feed.
		settings.onBackPressed();
		main = AppRun.followTo(MainActivity.class);
		assertTrue(hasCategory(main, Category.FACEBOOK_FEED_ID));

		SocialSettingsActivity again = openSocialSettings(main);
		assertTrue(again.facebookCheckBox.isChecked());
		again.facebookCheckBox.performClick();
		// Unchecking only asks for confirmation; the positive button carries out the unlink.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// Right after an unlink the name label reads "Connect".
		assertEquals("Connect", again.facebookName.getText().toString());
		assertFalse(again.facebookCheckBox.isChecked());
		again.onBackPressed();
		main = AppRun.followTo(MainActivity.class);
		assertFalse(hasCategory(main, Category.FACEBOOK_FEED_ID));
	}

	@Test
	public void twitterLinksThroughBrowserCallbackKeptAcrossRestartThenUnlinkClears() throws Exception {
		MainActivity main = AppRun.launch();
		SocialSettingsActivity settings = openSocialSettings(main);
		settings.twitterCheckBox.performClick();
		// The callback is the Location header of the sign-in page's redirect, and it has to carry
		// an oauth_verifier parameter.
		String callback = signInOnTwitterPage(settings);
		assertTrue(callback, callback.startsWith(AppConstants.CALLBACK_URL) && callback.contains("oauth_verifier="));
		SocialSettingsActivity returned = deliverCallback(callback);
		AppRun.waitFor("Twitter linked", () -> returned.twitterCheckBox.isChecked());
		assertEquals("Amina Odhiambo", returned.twitterName.getText().toString());
		// The wait requires the served picture, not only its placeholder, before the restart.
		AppRun.waitFor("Twitter picture", () -> isServedTwitterPicture(returned.twitterImage));

		// Restart clears the in-memory account, so the linked state after launch has to come from
		// what was stored.
		restart(main);
		main = AppRun.launch();
		SocialSettingsActivity after = openSocialSettings(main);
		assertTrue(after.twitterCheckBox.isChecked());
		assertEquals("Amina Odhiambo", after.twitterName.getText().toString());
		AppRun.waitFor("Twitter picture after restart", () -> isServedTwitterPicture(after.twitterImage));

		after.twitterCheckBox.performClick();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Connect", after.twitterName.getText().toString());
		// The unlink is stored only later, in a background task, so the test waits for it before
		// restarting.
		waitForTwitterSignOutStored(after);
		restart(main);
		SocialSettingsActivity cleared = openSocialSettings(AppRun.launch());
		assertFalse(cleared.twitterCheckBox.isChecked());
		// After a restart an unlinked row reads "Twitter", not the "Connect" shown right after the
		// unlink.
		assertEquals("Twitter", cleared.twitterName.getText().toString());
	}

	@Test
	public void googlePlusLinkShowsPersonUnlinkClearsAndStaysClearedUntilLinkedAgain() throws Exception {
		SocialSettingsActivity settings = openSocialSettings(AppRun.launch());
		settings.googlePlusCheckBox.performClick();
		AppRun.waitFor("Google+ person", () -> settings.googlePlusName.getText().toString().equals("Stand-in Person"));
		assertTrue(settings.googlePlusCheckBox.isChecked());
		// The picture has to be a downloaded bitmap whose centre has the expected colour, not just
		// any drawable.
		AppRun.waitFor("Google+ picture", () -> settings.googlePlusImage.getDrawable() instanceof BitmapDrawable
				&& centreColour(settings.googlePlusImage) == 0xdd4b39);

		settings.googlePlusCheckBox.performClick();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// Settle lets the sign-out's reconnect attempt finish before the row is checked.
		AppRun.settle();
		// the sign-out's reconnect finds no account: the row stays cleared
		assertEquals("Connect", settings.googlePlusName.getText().toString());
		assertFalse(settings.googlePlusCheckBox.isChecked());
		// The picture is removed entirely, not swapped for a placeholder.
		assertNull(settings.googlePlusImage.getDrawable());

		settings.googlePlusCheckBox.performClick();
		AppRun.waitFor("Google+ linked again", () -> settings.googlePlusName.getText().toString().equals("Stand-in Person"));
	}

	@Test
	public void twitterCallbackWithoutVerifierLinksNothingAndOneAfterRestartUsesStoredRequestToken() throws Exception {
		MainActivity main = AppRun.launch();
		SocialSettingsActivity settings = openSocialSettings(main);
		settings.twitterCheckBox.performClick();
		// The regex removes the verifier only where an ampersand comes before it, that is, when it
		// is not the first query parameter; without it no account is linked and an error toast
		// appears.
		SocialSettingsActivity denied = deliverCallback(signInOnTwitterPage(settings).replaceAll("&oauth_verifier=[^&]*", ""));
		AppRun.waitFor("error toast", () -> "Sorry, an error occurred".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(denied.twitterCheckBox.isChecked());
		assertEquals("Twitter", denied.twitterName.getText().toString());

		denied.twitterCheckBox.performClick();
		String callback = signInOnTwitterPage(denied);
		// The restart comes between the sign-in page and the callback, so linking can only work if
		// the request token was stored and not just kept in memory.
		restart(main); // the app's process died while the browser had the screen
		SocialSettingsActivity returned = deliverCallback(callback);
		AppRun.waitFor("Twitter linked", () -> returned.twitterCheckBox.isChecked());
		assertEquals("Amina Odhiambo", returned.twitterName.getText().toString());
	}

	@Test
	public void cancelledSignOutKeepsAccountsAndSignOutThenSignInLinksAgain() throws Exception {
		SocialSettingsActivity first = openSocialSettings(AppRun.launch());
		first.twitterCheckBox.performClick();
		SocialSettingsActivity settings = deliverCallback(signInOnTwitterPage(first));
		settings.facebookCheckBox.performClick();
		settings.googlePlusCheckBox.performClick();
		AppRun.waitFor("all linked", () -> settings.twitterCheckBox.isChecked() && settings.googlePlusCheckBox.isChecked()
				&& settings.facebookName.getText().toString().equals("Amina Odhiambo"));

		// Each box is tapped and its dialog cancelled, so none of the three accounts may change.
		for (int box : new int[] { R.id.checkbox_facebook, R.id.checkbox_twitter, R.id.checkbox_googleplus }) {
			settings.findViewById(box).performClick();
			answerDialog(DialogInterface.BUTTON_NEGATIVE);
		}
		assertTrue(settings.facebookCheckBox.isChecked() && settings.twitterCheckBox.isChecked() && settings.googlePlusCheckBox.isChecked());
		assertEquals("Amina Odhiambo", settings.twitterName.getText().toString());

		// Facebook and Twitter are unlinked and then linked again on the same screen, without a
		// restart.
		settings.facebookCheckBox.performClick();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		settings.twitterCheckBox.performClick();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// The Twitter box reads the stored sign-out state, so that write has to land before the
		// box is tapped again.
		waitForTwitterSignOutStored(settings);
		settings.facebookCheckBox.performClick();
		AppRun.waitFor("Facebook linked again", () -> settings.facebookName.getText().toString().equals("Amina Odhiambo"));
		settings.twitterCheckBox.performClick();
		SocialSettingsActivity returned = deliverCallback(signInOnTwitterPage(settings));
		AppRun.waitFor("Twitter linked again", () -> returned.twitterName.getText().toString().equals("Amina Odhiambo"));
	}

	@Test
	public void linkingFromUnlinkedSocialPageReturnsToThatPage() throws Exception {
		MainActivity main = AppRun.launch();
		tapDrawerRow(main, Category.FACEBOOK_FEED_ID);
		AppRun.followTo(SocialSettingsActivity.class);
		main = AppRun.followTo(MainActivity.class);
		AppRun.settle();
		assertEquals("Facebook", main.getActionBar().getTitle().toString());

		tapDrawerRow(main, Category.TWITTER_FEED_ID);
		// The Twitter callback is delivered the way the system delivers it before the main screen
		// is followed.
		deliverCallback(signInOnTwitterPage(AppRun.followTo(SocialSettingsActivity.class)));
		main = AppRun.followTo(MainActivity.class);
		AppRun.settle();
		assertEquals("Twitter", main.getActionBar().getTitle().toString());
	}

	/** Taps a row of the drawer's social group; the screen under the one it opens is paused, as the system does. */
	private static void tapDrawerRow(MainActivity main, int categoryId) throws Exception {
		ExpandableListView drawer = main.findViewById(R.id.left_drawer);
		// The row is found by category id across every drawer section, so its group and child
		// index do not have to be known in advance.
		for (int g = 0; g < MainActivity.sectionGroups.size(); g++) {
			DrawerSection section = MainActivity.sectionGroups.get(g);
			for (int c = 0; c < section.getItems().size(); c++)
				if (((Category) section.getItems().get(c)).getCategoryId() == categoryId) {
					drawer.expandGroup(g);
					// The click is made at the child's flat position, which counts group headers
					// and only works once the group is expanded.
					drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
					// peek leaves the queued start in place, so a later followTo can still take
					// it.
					AppRun.waitFor("next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
					InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
					return;
				}
		}
		// If no section holds the id, the test fails here and names the missing id.
		throw new AssertionError("no drawer row " + categoryId);
	}

	private static SocialSettingsActivity openSocialSettings(MainActivity main) throws Exception {
		tapDrawerRow(main, Category.SOCIAL_CUSTOMIZE_ID);
		SocialSettingsActivity settings = AppRun.followTo(SocialSettingsActivity.class);
		// Settle lets the settings screen finish loading its linked accounts before the test reads
		// them.
		AppRun.settle();
		return settings;
	}

	/**
	 * The browser's part: it covers the screen that sent it there, which the system pauses and stops (so that
	 * screen no longer hears the Facebook session), opens the page and returns where that page sends it back.
	 */
	private static String signInOnTwitterPage(Activity covered) throws Exception {
		// A one-element array lets the wait's lambda hand the intent back to the caller.
		Intent[] browser = new Intent[1];
		// getNext, unlike peek, takes the start off the queue, so each browser launch is read only
		// once.
		AppRun.waitFor("browser", () -> (browser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(covered);
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(covered);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
		HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getDataString()).openConnection();
		// Redirects are not followed, so the 302 response and its Location header, the callback
		// URL, can be read directly.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		return page.getHeaderField("Location");
	}

	/** The system's part: the browser's VIEW intent goes to the activity whose filter takes it. */
	private static SocialSettingsActivity deliverCallback(String url) {
		// The browser sends a VIEW intent with the BROWSABLE category, so only filters that accept
		// links from a browser can match it.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
		// The manifest's filter has to send the callback to the settings activity.
		assertEquals(SocialSettingsActivity.class.getName(), target.activityInfo.name);
		view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		// setup runs create, start and resume on a new instance, which receives the callback as
		// its intent.
		return Robolectric.buildActivity(SocialSettingsActivity.class, view).setup().get();
	}

	/** The sign-out's commit runs later, in a background task; a tap on the Twitter box reads what it stored. */
	private static void waitForTwitterSignOutStored(SocialSettingsActivity settings) throws InterruptedException {
		// The default is true, so a missing key counts as still signed in and the wait goes on.
		AppRun.waitFor("Twitter sign-out stored", () -> !settings.prefs.getBoolean(AppConstants.TWITTER_PREF_LOGGED_IN, true));
	}

	private static void answerDialog(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// The click alone only posts to the looper; idling the main looper runs the dialog's
		// listener.
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click to its listener through the looper
	}

	/**
	 * Looks in the application's current category list, which the drawer is built from.
	 */
	private static boolean hasCategory(Activity main, int categoryId) {
		for (Category c : ((MyApplication) main.getApplication()).getCategories())
			if (c.getCategoryId() == categoryId)
				return true;
		return false;
	}

	private static int centreColour(ImageView view) {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Masking with 0xffffff drops the alpha, so the RGB value can be compared with a six-digit
		// colour.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff;
	}

	/** The served 200x120 profile picture in the user's colour, not the square placeholder of the same colour. */
	private static boolean isServedTwitterPicture(ImageView view) {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The served picture is not square, which tells it apart from the square placeholder of
		// the same colour.
		return b.getWidth() != b.getHeight() && centreColour(view) == 0x1da1f2;
	}

	/** What a new process starts without: the in-memory account, sessions and sign-in statics. */
	private static void forgetProcessState() throws Exception {
		// Clearing the active Facebook session keeps a session from an earlier test from linking
		// Facebook again.
		Session.setActiveSession(null);
		Field provider = TwitterProvider.class.getDeclaredField("instance");
		provider.setAccessible(true);
		// The private static instance is set to null through reflection, so the provider is made
		// afresh on its next use.
		provider.set(null, null);
		SocialSettingsActivity.proceedToFetch = false;
		SocialSettingsActivity.categoryId = 0;
	}

	/**
	 * Besides the statics, the application gets a new, empty social session, so only stored state
	 * is left across a restart.
	 */
	private static void restart(Activity any) throws Exception {
		forgetProcessState();
		Field session = MyApplication.class.getDeclaredField("socialSession");
		session.setAccessible(true);
		// socialSession is a private field, so it is replaced through reflection.
		session.set(any.getApplication(), new SocialSession());
	}
}
