/*
 * Drives the Twitter page through the SocialPages and AppRun helpers. It checks the order of the
 * timeline, replying, quoting and sending, retweet and favorite counts, rows that are bound again,
 * hashtag and user search with follow, the image viewer and loading older tweets. Each test opens
 * the page afresh. Sends, refreshes and searches finish after the click returns, so each step
 * waits with AppRun.waitFor on a toast or on list contents. Names, texts and counts are fixed data
 * behind the app, and later steps in a method see what earlier ones changed.
 */
package com.renlelix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelix.news.AppRun;
import com.renlelix.news.MainActivity;
import com.renlelix.news.NewsItem;
import com.renlelix.news.R;
import com.renlelix.news.TwitterSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Twitter page, linked from the drawer through the sign-in page, against the Twitter stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwitterTimelineTest {

	/**
	 * The cast is unchecked, so only positions that hold tweet rows may be passed, never a footer.
	 */
	private static NewsItem tweet(ListView list, int position) {
		return (NewsItem) list.getAdapter().getItem(position);
	}

	/** The first tweet holding the text, and of the author when one is given. */
	private static int find(ListView list, String text, String author) {
		// Entries that are not NewsItem, such as a footer, are skipped, and a null author matches
		// anyone. Throwing rather than returning -1 makes a missing tweet fail with its text.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof NewsItem && tweet(list, i).getText().contains(text)
					&& (author == null || tweet(list, i).getScreenName().equals(author)))
				return i;
		throw new AssertionError("no tweet " + text);
	}

	private static void assertNewestFirst(ListView list) {
		// The loop stops before the footers. Ids must strictly fall, so equal neighbours fail too,
		// and the message is the index of the later row.
		for (int i = 1; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			assertTrue(i + "", tweet(list, i - 1).getId() > tweet(list, i).getId());
	}

	@Test
	public void timelineListsNewestFirstAndASentTweetTopsItOnRefresh() throws Exception {
		ListView list = SocialPages.openTwitter();
		assertNewestFirst(list);
		// The author is given because the same text also appears under techweekly.
		View row = SocialPages.row(list, find(list, "Heavy rain", "city_traffic"));
		String screen = AppRun.screenText(row);
		assertTrue(screen, screen.contains("City Traffic Desk") && screen.contains("city_traffic") && screen.contains("1 Favorite")
				&& screen.contains("1 Retweet"));

		EditText box = (EditText) row.findViewById(R.id.share_text);
		// The test expects reply to fill the box with the tweet's hashtags. "#Nairobi #traffic" is
		// 8 + 1 + 8 = 17 characters, so the counter reads 140 - 17 = 123.
		row.findViewById(R.id.link_reply).performClick();
		assertTrue(box.isShown());
		assertEquals("#Nairobi #traffic", box.getText().toString());
		assertEquals("123", ((TextView) row.findViewById(R.id.text_counter)).getText().toString());
		// Share replaces the box with the tweet in double quotes, after @ and its screen name.
		row.findViewById(R.id.link_share).performClick();
		assertEquals("\"@city_traffic: Heavy rain on the ring road, expect delays near the roundabout. #Nairobi #traffic\"", box.getText().toString());

		// Blank text must be refused with the error toast, leaving the box open for another try.
		box.setText("   ");
		row.findViewById(R.id.send_button).performClick();
		AppRun.waitFor("the refusal", () -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(box.isShown());
		box.setText("Avoiding the ring road this morning. #traffic");
		// A real text is sent, and the success toast comes with the box hidden.
		row.findViewById(R.id.send_button).performClick();
		AppRun.waitFor("the tweet", () -> "Sent successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(box.isShown());
		// The sent tweet appears only after a pull-to-refresh, at position 0, under the signed-in
		// account amina_reads.
		SocialPages.pullToRefresh(list);
		AppRun.waitFor("the refresh", () -> tweet(list, 0).getText().equals("Avoiding the ring road this morning. #traffic"));
		assertEquals("amina_reads", tweet(list, 0).getScreenName());
		assertNewestFirst(list);
		// The sent tweet has no retweets: its recycled row shows no retweet label.
		View sent = SocialPages.row(list, 0);
		assertFalse(AppRun.screenText(sent), sent.findViewById(R.id.retweets).isShown());

		// Started again, the page shows what it kept before it loads anything new.
		MainActivity main = AppRun.launch();
		SocialPages.tapDrawer(main, 52);
		ListView again = SocialPages.loadedPage(main, TweetAdapter.class);
		screen = AppRun.screenText(SocialPages.row(again, 0));
		assertTrue(screen, screen.contains("Amina Odhiambo") && screen.contains("Avoiding the ring road this morning."));
	}

	@Test
	public void retweetAndFavoriteChangeTheCountsAndAFailedRetweetNone() throws Exception {
		ListView list = SocialPages.openTwitter();
		// With a null author this is the first row holding the text, whoever posted it.
		View row = SocialPages.row(list, find(list, "Mobile money", null));
		TextView retweets = (TextView) row.findViewById(R.id.retweets), favorites = (TextView) row.findViewById(R.id.favorites);
		// Each link toggles. The first taps raise retweets and favorites to 1, and the second taps
		// must hide both labels again, as at zero.
		row.findViewById(R.id.link_retweet).performClick();
		AppRun.waitFor("the retweet", () -> retweets.getText().toString().equals("1 Retweet"));
		row.findViewById(R.id.link_favorite).performClick();
		AppRun.waitFor("the favorite", () -> favorites.isShown() && favorites.getText().toString().equals("1 Favorite"));
		row.findViewById(R.id.link_retweet).performClick();
		AppRun.waitFor("the undone retweet", () -> !retweets.isShown());
		row.findViewById(R.id.link_favorite).performClick();
		AppRun.waitFor("the undone favorite", () -> !favorites.isShown());

		// The same tweet twice on the page: once retweeted from one row, the other row's retweet fails.
		View original = SocialPages.row(list, find(list, "Heavy rain", "city_traffic"));
		original.findViewById(R.id.link_retweet).performClick();
		TextView originalCount = (TextView) original.findViewById(R.id.retweets);
		// This tweet already has 1 retweet (see the first test), so its own retweet makes 2 and
		// the plural label.
		AppRun.waitFor("the retweet", () -> originalCount.getText().toString().equals("2 Retweets"));
		View copy = SocialPages.row(list, find(list, "Heavy rain", "techweekly"));
		TextView copyCount = (TextView) copy.findViewById(R.id.retweets);
		// The copy row is retweeted too, and the test expects the error toast. Its label must
		// still read "1 Retweet", and its item must not be marked as retweeted.
		copy.findViewById(R.id.link_retweet).performClick();
		AppRun.waitFor("the failure", () -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1 Retweet", copyCount.getText().toString());
		assertFalse(tweet(list, find(list, "Heavy rain", "techweekly")).isRetweeted());
	}

	/**
	 * Each pass asks SocialPages.row for position 5 and then 0. Afterwards row 0's share box must
	 * carry exactly one TextWatcher, so binding a row again must not add another.
	 */
	@Test
	public void scrolledBackRowsShareBoxHasOneWatcher() throws Exception {
		ListView list = SocialPages.openTwitter();
		for (int pass = 0; pass < 3; pass++) {
			SocialPages.row(list, 5);
			SocialPages.row(list, 0);
		}
		EditText box = (EditText) SocialPages.row(list, 0).findViewById(R.id.share_text);
		assertEquals(1, shadowOf(box).getWatchers().size());
	}

	@Test
	public void hashtagSearchListsTheMatchingTweetsAndFollowSucceeds() throws Exception {
		ListView list = SocialPages.openTwitter();
		TextView text = (TextView) SocialPages.row(list, find(list, "Heavy rain", "city_traffic")).findViewById(R.id.headline_message);
		Spanned spanned = (Spanned) text.getText();
		// at is the index of the '#'. The range [at, at + 1) picks the span covering that
		// character, and [0] takes the first TweetLinkSpan found there.
		int at = spanned.toString().indexOf("#Nairobi");
		spanned.getSpans(at, at + 1, TweetLinkSpan.class)[0].onClick(text);
		TwitterSearchActivity search = AppRun.followTo(TwitterSearchActivity.class);
		// A hashtag search hides the follow item, while the user search below shows it.
		assertFalse(AppRun.actionBarMenu(search).findItem(R.id.action_follow_user).isVisible());
		ListView results = (ListView) search.findViewById(android.R.id.list);
		// Two results are expected in this order: the city_traffic tweet, then a sunday_runners
		// tweet that also holds #Nairobi.
		AppRun.waitFor("the results", () -> results.getAdapter().getCount() == 2);
		assertEquals("city_traffic", tweet(results, 0).getScreenName());
		assertEquals("sunday_runners", tweet(results, 1).getScreenName());
		assertTrue(tweet(results, 1).getText().contains("#Nairobi"));

		// Tapping a result's screen name opens a second search page titled with that name.
		SocialPages.row(results, 1).findViewById(R.id.screen_name).performClick();
		TwitterSearchActivity user = AppRun.followTo(TwitterSearchActivity.class);
		assertEquals("sunday_runners", user.getActionBar().getTitle().toString());
		assertTrue(AppRun.actionBarMenu(user).findItem(R.id.action_follow_user).isVisible());
		shadowOf(user).clickMenuItem(R.id.action_follow_user);
		// Waiting for either toast makes a failed follow show up in the assertion below as the
		// error text rather than as a timeout. String.valueOf turns a missing toast into "null",
		// so matches is never called on null.
		AppRun.waitFor("the follow", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Followed.*|An error occurred"));
		assertEquals("Followed @sunday_runners", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tweetImageOpensTheViewerWithItsCounter() throws Exception {
		ListView list = SocialPages.openTwitter();
		SocialPages.row(list, find(list, "Heavy rain", "city_traffic")).findViewById(R.id.headline_image).performClick();
		SocialImagesActivity images = AppRun.followTo(SocialImagesActivity.class);
		// The image arrives after the page opens, so the test waits for a drawable. The
		// description reads position/total, here 1/1.
		AppRun.waitFor("the image", () -> ((ImageView) images.findViewById(R.id.image)).getDrawable() != null);
		assertEquals("1/1", ((TextView) images.findViewById(R.id.description)).getText().toString());
	}

	@Test
	public void olderTweetsLoadAtTheEnd() throws Exception {
		ListView list = SocialPages.openTwitter();
		// shown counts every adapter entry, a footer included.
		int shown = list.getAdapter().getCount();
		// Selecting the last position is what the test expects to start loading older tweets.
		list.setSelection(shown - 1);
		AppRun.waitFor("the older tweets", () -> list.getAdapter().getCount() > shown);
		// Count - 2 passes over one footer at the end, so this is the last tweet once loading is
		// done.
		assertEquals("Morning check: all major routes moving well. #traffic", tweet(list, list.getAdapter().getCount() - 2).getText());
		assertNewestFirst(list);
	}
}
