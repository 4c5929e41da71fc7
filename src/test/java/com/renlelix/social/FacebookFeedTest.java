/*
 * Drives the Facebook page end to end: it is opened through the drawer, each post is found by part
 * of its message, and likes, comments, shares and link taps are made through the row and screen
 * views. After every change the page is pulled down to reload, and the test checks that the server
 * kept the change. Lookups always go by message text rather than by index, because a reload can
 * change the order of the rows.
 */
package com.renlelix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelix.news.AppRun;
import com.renlelix.news.FacebookComment;
import com.renlelix.news.NewsItem;
import com.renlelix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Facebook page, linked from the drawer as a user links it, against the Graph stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookFeedTest {

	/**
	 * Returns the first post whose message contains the text; if none does, the assertion fails
	 * and reports the text it looked for.
	 */
	private static NewsItem post(ListView list, String message) {
		int p = SocialPages.find(list, o -> ((NewsItem) o).getMessage(), message);
		assertTrue(message, p >= 0);
		return (NewsItem) list.getAdapter().getItem(p);
	}

	/** Pulls the page down and waits until it holds a fresh copy of the post. */
	private static NewsItem reload(ListView list, String message) throws Exception {
		// The post is kept as an object so the wait below can compare by identity.
		NewsItem before = post(list, message);
		SocialPages.pullToRefresh(list);
		// The wait ends only when the adapter holds a different NewsItem object for this message,
		// which shows the list was rebuilt from a fresh download and not just edited in place.
		AppRun.waitFor("the reload", () -> post(list, message) != before);
		return post(list, message);
	}

	private static FacebookCommentsActivity openComments(ListView list, String message) throws Exception {
		// Taps the comments label in the post's row, then follows the activity that this tap
		// started.
		SocialPages.row(list, SocialPages.find(list, o -> ((NewsItem) o).getMessage(), message)).findViewById(R.id.text_comments).performClick();
		return AppRun.followTo(FacebookCommentsActivity.class);
	}

	@Test
	public void pageListsTheServersPostsAndALikeCounts() throws Exception {
		ListView list = SocialPages.openFacebook();
		// The whole card's text is checked, so both the poster's name and the message have to be
		// drawn in that row.
		String card = AppRun.screenText(SocialPages.row(list, SocialPages.find(list, o -> ((NewsItem) o).getMessage(), "bus lanes cut")));
		assertTrue(card, card.contains("Brian Kamau") && card.contains("The new bus lanes cut my commute in half."));
		// Each post only has to be found; post fails the test if one is missing.
		for (String message : new String[] { "Finished my first half marathon!", "Reading this over lunch", "Trying out a new news reader app." })
			post(list, message);

		NewsItem lunch = post(list, "Reading this over lunch");
		// The like count is taken before the tap so the label and the reload can each be checked
		// against likes + 1.
		int likes = lunch.getLikes().size();
		TextView like = (TextView) SocialPages.row(list, SocialPages.find(list, o -> ((NewsItem) o).getMessage(), "Reading this over lunch")).findViewById(R.id.text_likes);
		like.performClick();
		// The wait is on the post's own liked flag, and the label text is then expected to be the
		// new count, as a plain number.
		AppRun.waitFor("the like", () -> lunch.isLiked());
		assertEquals(Integer.toString(likes + 1), like.getText().toString());

		// After a reload the extra like and the liked flag have to come from the server's copy of
		// the post.
		NewsItem reloaded = reload(list, "Reading this over lunch");
		assertEquals(likes + 1, reloaded.getLikes().size());
		assertTrue(reloaded.isLiked());
	}

	@Test
	public void commentOnAPostShowsStaysAfterReloadAndCanBeDeleted() throws Exception {
		ListView list = SocialPages.openFacebook();
		int comments = post(list, "bus lanes cut my commute").getComments().size();
		FacebookCommentsActivity screen = openComments(list, "bus lanes cut my commute");
		// Only its author may change a comment: another user's offers nothing.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Row 0 is a comment by another user; if the latest dialog is unchanged after the tap, no
		// dialog opened.
		SocialPages.row(screen.commentsList, 0).findViewById(R.id.comment_holder).performClick();
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

		// A blank comment is refused with an error toast and adds nothing to the list.
		screen.commentInput.setText(" ");
		screen.sendButton.performClick();
		AppRun.waitFor("the refusal", () -> "Error sending comment. Please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(comments, screen.commentsAdapter.getCount());
		screen.commentInput.setText("Mine too, by the ring road.");
		screen.sendButton.performClick();
		// The new comment is added at the end of the list, so it sits at index comments.
		AppRun.waitFor("the comment", () -> screen.commentsAdapter.getCount() == comments + 1);
		String shown = AppRun.screenText(SocialPages.row(screen.commentsList, comments));
		assertTrue(shown, shown.contains("Amina Odhiambo") && shown.contains("Mine too, by the ring road."));
		// Going home closes the comments screen and returns to the page for the reload.
		shadowOf(screen).clickMenuItem(android.R.id.home);

		assertEquals(comments + 1, reload(list, "bus lanes cut my commute").getComments().size());
		FacebookCommentsActivity again = openComments(list, "bus lanes cut my commute");
		// After a reload the user's comment is still last, at index comments.
		FacebookComment mine = (FacebookComment) again.commentsAdapter.getItem(comments);
		assertEquals("Mine too, by the ring road.", mine.getMessage());
		SocialPages.row(again.commentsList, comments).findViewById(R.id.comment_holder).performClick();
		// On the user's own comment the tap opens a dialog, and its first item deletes the
		// comment.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AppRun.waitFor("the delete", () -> again.commentsAdapter.getCount() == comments);
		shadowOf(again).clickMenuItem(android.R.id.home);
		assertEquals(comments, reload(list, "bus lanes cut my commute").getComments().size());
	}

	@Test
	public void postIsSharedToTheOwnFeed() throws Exception {
		ListView list = SocialPages.openFacebook();
		FacebookCommentsActivity screen = openComments(list, "Reading this over lunch");
		// The share menu item opens a dialog whose text box starts with the post's own text.
		shadowOf(screen).clickMenuItem(R.id.action_share_facebook);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText text = (EditText) dialog.findViewById(R.id.text_post);
		assertEquals("Pay-as-you-go solar keeps spreading in rural areas.", text.getText().toString());
		text.setText("Worth a read.");
		dialog.findViewById(R.id.link_ok).performClick();
		AppRun.waitFor("the share sent", () -> !ShadowDialog.getLatestDialog().isShowing()); // its "Sharing..." dialog
		// No toast after the progress dialog closes means the share went through without an error.
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(screen).clickMenuItem(android.R.id.home);

		reload(list, "Reading this over lunch");
		// The user's share is expected to be the top post on the reloaded page, carrying the
		// edited text and the original post's link.
		NewsItem top = (NewsItem) list.getAdapter().getItem(0);
		assertEquals("Amina Odhiambo", top.getUserName());
		assertEquals("Worth a read.", top.getMessage());
		assertEquals("https://example.com/solar-homes", top.getLink());
	}

	@Test
	public void webLinkInAPostOpensTheWebScreen() throws Exception {
		ListView list = SocialPages.openFacebook();
		FacebookCommentsActivity screen = openComments(list, "bus lanes cut my commute");
		TextView summary = (TextView) screen.findViewById(R.id.summary);
		Layout layout = summary.getLayout();
		// Aiming five characters inside the URL keeps the tap away from the edges of the link; the
		// text offset is also turned into a layout line.
		int at = summary.getText().toString().indexOf("https://example.com/bus-lanes/map") + 5, line = layout.getLineForOffset(at);
		float x = summary.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
		// y is the middle of that line and x the character's horizontal position, each moved by
		// the view's padding into view coordinates.
		float y = summary.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
		long t = SystemClock.uptimeMillis();
		summary.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up 50 ms apart at the same point make a tap, which the text view hands to
		// the link it lands on.
		summary.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

		FacebookWebActivity web = AppRun.followTo(FacebookWebActivity.class);
		// The web screen's content view is the WebView itself, the first child of the content
		// frame.
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/bus-lanes/map", shadowOf(page).getLastLoadedUrl());
		shadowOf(web).clickMenuItem(android.R.id.home);
		// Home has to finish the web screen.
		assertTrue(web.isFinishing());
	}
}
