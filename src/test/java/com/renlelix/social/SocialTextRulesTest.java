/*
 * Builds single rows from TweetAdapter and HeadlineAdapter inside a Robolectric activity, then
 * checks the reply box's 140-character countdown and which parts of a row's text become clickable
 * links. tweetRow wraps one NewsItem in a one-item list and asks the adapter for position 0.
 * tapLinks clicks every ClickableSpan in turn and pairs it with the next intent Robolectric
 * recorded. Each click must therefore start exactly one activity for the pairs to line up.
 */
package com.renlelix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelix.news.MyApplication;
import com.renlelix.news.NewsItem;
import com.renlelix.news.R;
import com.renlelix.news.TwitterSearchActivity;
import com.renlelix.ui.ScrollSpeedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of a tweet's or post's row: its 140 counter and the links made of #tags, @names and addresses. */
@RunWith(RobolectricTestRunner.class)
public class SocialTextRulesTest {

	/**
	 * JUnit builds a new test object for each test method, so every test gets its own activity,
	 * created and run through setup.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private View tweetRow(String text) {
		NewsItem tweet = new NewsItem();
		tweet.setText(text);
		tweet.setScreenName("city_traffic");
		ArrayList<NewsItem> items = new ArrayList<NewsItem>();
		items.add(tweet);
		// A null convertView gives the adapter no old row to reuse.
		return new TweetAdapter(activity, new ScrollSpeedListener(), (MyApplication) activity.getApplication(), 0, items)
				.getView(0, null, new ListView(activity));
	}

	/** Taps each link of the text and records what it opened: the search query, or the address viewed. */
	private Map<String, String> tapLinks(TextView view) {
		Map<String, String> opened = new LinkedHashMap<String, String>();
		Spanned text = (Spanned) view.getText();
		// The LinkedHashMap keeps the spans in getSpans order, but the tests only look entries up
		// by key or compare one-entry maps.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			span.onClick(view);
			// getNextStartedActivity removes the oldest recorded intent. A tap that starts nothing
			// yields null and a NullPointerException on the next line, and a tap that starts two
			// shifts every later pair.
			Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
			// Each entry is keyed by the text the span covers. An ACTION_VIEW intent is recorded
			// by its address, and any other intent by the static TwitterSearchActivity.searchQuery
			// as it stands right after the tap.
			opened.put(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString(),
					Intent.ACTION_VIEW.equals(started.getAction()) ? started.getDataString() : "search " + TwitterSearchActivity.searchQuery);
		}
		return opened;
	}

	@Test
	public void composeBoxCountsDownFrom140AndHoldsNoMore() {
		View row = tweetRow("No tags here.");
		EditText box = (EditText) row.findViewById(R.id.share_text);
		TextView counter = (TextView) row.findViewById(R.id.text_counter);
		View send = row.findViewById(R.id.send_button);
		// The text has no hashtags, so the test expects reply to leave the box empty, the counter
		// at the full 140 and send disabled.
		row.findViewById(R.id.link_reply).performClick();
		assertEquals("", box.getText().toString());
		assertEquals("140", counter.getText().toString());
		assertFalse(send.isEnabled());

		box.setText("Rain again");
		// "Rain again" is 10 characters, so 140 - 10 = 130, and any text enables send.
		assertEquals("130", counter.getText().toString());
		assertTrue(send.isEnabled());
		// new char[150] holds 150 NUL characters, and replace turns them into 150 'x'. The box
		// must cut them to 140, which leaves the counter at 0.
		box.setText(new String(new char[150]).replace('\0', 'x'));
		assertEquals(140, box.getText().length());
		assertEquals("0", counter.getText().toString());
	}

	@Test
	public void tagsNamesAndAddressesOpenTheirSearchOrPage() {
		// One @name, one #tag and one address. The period after area=2 must stay out of the link,
		// and "map:" and "Stay safe!" must give none.
		Map<String, String> opened = tapLinks((TextView) tweetRow("Flooding near @city_traffic on #ring_road, map: https://example.com/map?area=2. Stay safe!")
				.findViewById(R.id.headline_message));
		// Exactly three spans, so no other word becomes a link.
		assertEquals(3, opened.size());
		assertEquals("search #ring_road", opened.get("#ring_road"));
		assertEquals("search @city_traffic", opened.get("@city_traffic"));
		assertEquals("https://example.com/map?area=2", opened.get("https://example.com/map?area=2"));

		NewsItem post = new NewsItem();
		// A post's text is set with setMessage, not setText, and its address is its only link.
		post.setMessage("Details: https://example.com/bus-lanes");
		ArrayList<NewsItem> posts = new ArrayList<NewsItem>();
		posts.add(post);
		View card = new HeadlineAdapter(activity, new ScrollSpeedListener(), (MyApplication) activity.getApplication(), 0, posts)
				.getView(0, null, new ListView(activity));
		opened = tapLinks((TextView) card.findViewById(R.id.headline_message));
		// Comparing the whole map as a string proves there is a single entry, keyed and valued by
		// the address.
		assertEquals("{https://example.com/bus-lanes=https://example.com/bus-lanes}", opened.toString());
	}
}
