/*
 * Every public method builds an address from the static serverUrl, makes one blocking HTTP call
 * through get or post (both hand the connection to read), and turns the JSON or RSS answer into
 * model objects. Because serverUrl starts empty, setServerUrl has to run before any call. Every
 * call touches the network, so it must run off the main thread, as the app's background tasks do.
 * fetchTwitterTimeline is the only method that also writes into the Category it is given.
 */
package com.renlelix.news;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import com.renlelix.twitter.TwitterProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.auth.AccessToken;

/**
 * The app's client of the news server: the source catalogue, headlines by source or section,
 * My Feed RSS feeds, push registration and the app-use log. The server's address is the
 * server_url setting, handed over by MyApplication at start-up; the news calls live under
 * "{server_url}news/" and answer in JSON. Apart from registerGcm, a failed call is logged and
 * gives an empty result.
 */
public class NewsApi {

	private static final String TAG = "NewsApi";

	private static String serverUrl = "";

	public static void setServerUrl(String url) {
		// Adds the slash only when it is missing: a base of "x" becomes "x/", and "x/" stays as it
		// is, so newsUrl("log") then gives "x/news/log".
		serverUrl = url.endsWith("/") ? url : url + "/";
	}

	/** The server_url setting, ending in "/". */
	public static String getServerUrl() {
		return serverUrl;
	}

	/**
	 * The path may already carry a query string; nothing is encoded here, so callers encode values
	 * before building it.
	 */
	private static String newsUrl(String path) {
		return serverUrl + "news/" + path;
	}

	/**
	 * Form and query values go out UTF-8 encoded, a null is sent as an empty value, and spaces
	 * become "+" as in form encoding.
	 */
	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	/**
	 * Any status other than 200 throws before the body is read, so callers' catch blocks get an
	 * IOException naming the code and the address.
	 */
	private static String read(HttpURLConnection connection) throws IOException {
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + code + " from " + connection.getURL());
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Copies the body in 4 KB chunks until read returns -1, then decodes all the bytes at
			// once, so a multi-byte character split across two chunks stays whole.
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} finally {
			// Runs even when reading fails, so the stream is closed and the connection released.
			in.close();
			connection.disconnect();
		}
	}

	private static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Fifteen-second connect and read timeouts keep a stalled server from blocking the calling
		// thread without end.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		return read(connection);
	}

	private static String post(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		// The request carries a body; the form must be written and its stream closed before read
		// asks for the response code.
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		// form must already be encoded key=value pairs joined by "&"; it is sent as UTF-8 bytes.
		out.write(form.getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	/**
	 * The server's catalogue of sources, all disabled unless the server says otherwise. Each
	 * source's logo address is put into the editor as PS_CATEGORY_IMAGE_URL_<id>.
	 */
	public static ArrayList<Category> fetchCategories(SharedPreferences.Editor ed) {
		// On failure the list may be partly filled: sources added before a bad element are kept
		// and returned.
		ArrayList<Category> categories = new ArrayList<Category>();
		try {
			JSONArray array = new JSONArray(get(newsUrl("categories")));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// id, section and name are required, and a missing one ends the loop through the
				// catch. order falls back to 0 through optInt. Every source starts in list view
				// with the default layout and the two 0 arguments as given.
				Category category = new Category(o.getInt("id"), o.getInt("section"), o.getString("name"),
						Category.VIEW_MODE_LIST, o.optInt("order"), 0, 0, Category.LAYOUT_DEFAULT);
				category.setStatus(o.optInt("status"));
				String imageUrl = o.optString("imageUrl");
				// optString gives "" for a missing key, so a source without a logo writes nothing.
				// The caller owns the editor and has to commit or apply it.
				if (ed != null && !imageUrl.equals(""))
					ed.putString("PS_CATEGORY_IMAGE_URL_" + category.getCategoryId(), imageUrl);
				categories.add(category);
			}
		} catch (Exception e) {
			Log.e(TAG, "fetchCategories: " + e);
		}
		return categories;
	}

	/**
	 * Headlines for one source, or for a section, the home page or recently read, whose source ids
	 * the category's search query lists.
	 */
	public static List<NewsItem> fetchNews(Category c) {
		List<NewsItem> items = new ArrayList<NewsItem>();
		try {
			// For category id 5 with query "3,7" the path is news/items?feed=5&q=3%2C7; a null
			// query is sent as an empty q.
			String url = newsUrl("items?feed=" + c.getCategoryId() + "&q=" + encode(c.getSearchQuery()));
			JSONArray array = new JSONArray(get(url));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				NewsItem item = new NewsItem();
				// id and categoryId are required; every other field falls back to "" through
				// optString.
				item.setId(o.getLong("id"));
				item.setCategoryId(o.getInt("categoryId"));
				item.setTitle(o.optString("title"));
				item.setSummary(o.optString("summary"));
				item.setDate(o.optString("date"));
				item.setDescription(o.optString("description"));
				item.setLink(o.optString("link"));
				item.setRssSource(o.optString("rssSource"));
				item.setImageUrl(o.optString("imageUrl"));
				item.setCategoryName(o.optString("categoryName"));
				items.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, "fetchNews: " + e);
		}
		return items;
	}

	/** Reads the RSS 2.0 feed at the category's feed address (a My Feed source). */
	public static List<NewsItem> loadFeed(Category c) {
		List<NewsItem> items = new ArrayList<NewsItem>();
		// Both formats are made per call because SimpleDateFormat is not thread-safe. rfc reads
		// the RSS pubDate form (weekday, day, month name, year, time and zone offset), and stored
		// writes year-month-day hours:minutes:seconds in the device's time zone.
		SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		try {
			XmlPullParser parser = Xml.newPullParser();
			// The whole feed is downloaded as a string first and then parsed from memory.
			parser.setInput(new StringReader(get(c.getFeedUrl())));
			// item is non-null only between an item's start and end tags, so the channel's own
			// title, link and description are passed over.
			NewsItem item = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equals("item")) {
						item = new NewsItem();
						item.setCategoryId(c.getCategoryId());
						item.setCategoryName(c.getCategoryName());
					} else if (item != null && tag.equals("enclosure")) {
						// The enclosure's url attribute becomes the image address, whatever the
						// enclosure's type.
						item.setImageUrl(parser.getAttributeValue(null, "url"));
					} else if (item != null && tag.equals("title")) {
						item.setTitle(parser.nextText().trim());
					} else if (item != null && tag.equals("link")) {
						item.setLink(parser.nextText().trim());
					} else if (item != null && tag.equals("description")) {
						String html = parser.nextText().trim();
						item.setDescription(html);
						// The summary is the description with tags replaced by spaces and
						// whitespace runs collapsed: "<p>Hi</p> there" becomes " Hi   there", then
						// "Hi there".
						item.setSummary(html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
					} else if (item != null && tag.equals("pubDate")) {
						// The item's id is its publication time in milliseconds, so items sharing
						// a pubDate share an id, and an item without pubDate keeps id 0. A date
						// that does not parse ends the loop through the catch, keeping only items
						// already closed.
						Date date = rfc.parse(parser.nextText().trim());
						item.setId(date.getTime());
						item.setDate(stored.format(date));
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item") && item != null) {
					items.add(item);
					item = null;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "loadFeed: " + e);
		}
		return items;
	}

	/** RSS feeds of the site whose name is given, as name = title, value = feed address. */
	public static List<NamedValue> findFeeds(String domain) {
		List<NamedValue> feeds = new ArrayList<NamedValue>();
		try {
			// The site name travels encoded in the site parameter; title and url are required in
			// each entry, while snippet may be missing.
			JSONArray array = new JSONArray(get(newsUrl("feeds?site=" + encode(domain))));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				feeds.add(new NamedValue(o.getString("title"), o.getString("url"), o.optString("snippet")));
			}
		} catch (Exception e) {
			Log.e(TAG, "findFeeds: " + e);
		}
		return feeds;
	}

	/** Registers the device's push id with the server; 1 means it was stored. */
	public static int registerGcm(String appId, String regId) throws IOException, JSONException {
		// Both values are form-encoded, and a null one is sent empty. A network error, a non-200
		// answer or a body without an integer result reaches the caller as an exception.
		String answer = post(newsUrl("gcm/register"), "app=" + encode(appId) + "&regId=" + encode(regId));
		return new JSONObject(answer).getInt("result");
	}

	/** Tells the server that the app was opened. */
	public static void logAppUse() {
		try {
			// The id and the address come from NewsUtils at call time; the server's answer is read
			// and dropped.
			post(newsUrl("log"), "id=" + encode(NewsUtils.generateUniqueId()) + "&ip=" + encode(NewsUtils.getLocalIpAddress()));
		} catch (Exception e) {
			Log.e(TAG, "logAppUse: " + e);
		}
	}

	/**
	 * The Facebook news feed from the Graph server at "{server_url}graph/", read with the session's
	 * token, newest first. Ids are the post times; "liked" means the signed-in user likes it.
	 */
	public static List<NewsItem> fetchFacebookFeed(Category c, String accessToken, String facebookUserId) {
		List<NewsItem> items = new ArrayList<NewsItem>();
		// Graph calls go to the same server, under graph/ instead of news/.
		String graph = serverUrl + "graph/";
		SimpleDateFormat graphTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		try {
			// Without a user id the feed is read for "me".
			String user = facebookUserId == null || facebookUserId.equals("") ? "me" : facebookUserId;
			// The token travels encoded in the query string, and the posts are the answer's data
			// array.
			JSONArray posts = new JSONObject(get(graph + user + "/home?access_token=" + encode(accessToken))).getJSONArray("data");
			for (int i = 0; i < posts.length(); i++) {
				JSONObject o = posts.getJSONObject(i);
				JSONObject from = o.getJSONObject("from");
				NewsItem item = new NewsItem();
				// created_time must parse with the yyyy-MM-dd'T'HH:mm:ssZ form, which has a
				// numeric zone offset. Its millisecond value becomes the id, while the raw string
				// is kept as the date.
				item.setId(graphTime.parse(o.getString("created_time")).getTime());
				item.setCategoryId(c.getCategoryId());
				item.setObjectId(o.getString("id"));
				item.setDate(o.getString("created_time"));
				item.setTitle(o.optString("name"));
				item.setMessage(o.optString("message"));
				item.setDescription(o.optString("description"));
				item.setLink(o.optString("link"));
				item.setImageUrl(o.optString("picture"));
				// setUserName writes into summary, so for a post getSummary returns the author's
				// name.
				item.setUserName(from.getString("name"));
				item.setUserImageUrl(graph + from.getString("id") + "/picture?");
				// comments and likes are required objects: a post lacking either throws, and only
				// the posts parsed before it are returned.
				JSONArray comments = o.getJSONObject("comments").getJSONArray("data");
				for (int j = 0; j < comments.length(); j++) {
					JSONObject m = comments.getJSONObject(j);
					JSONObject author = m.getJSONObject("from");
					item.getComments().add(new FacebookComment(m.getString("id"), author.getString("id"), author.getString("name"),
							graph + author.getString("id") + "/picture?", m.getString("message"), m.getString("created_time")));
				}
				JSONObject likes = o.getJSONObject("likes");
				JSONArray likers = likes.getJSONArray("data");
				for (int j = 0; j < likers.length(); j++) {
					JSONObject l = likers.getJSONObject(j);
					item.getLikes().add(new FacebookLike(l.getString("id"), l.getString("name"), graph + l.getString("id") + "/picture?"));
				}
				// liked comes from likes.summary.has_liked, not from a search of the likers list.
				item.setLiked(likes.getJSONObject("summary").getBoolean("has_liked"));
				items.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, "fetchFacebookFeed: " + e);
		}
		return items;
	}

	/**
	 * Tweets through twitter4j (TwitterProvider's server): the home timeline for TWITTER_FEED_ID, a
	 * search for the category's description for TWITTER_SEARCH_FEED_ID. sinceId and maxId bound the ids when
	 * above 0. The category's lastUpdate becomes the newest id seen and lastRead the oldest minus
	 * one, the bounds the list's refresh and more loaders pass next. A refresh (no maxId) comes
	 * oldest first, as the lists prepend it one by one; an older page comes newest first.
	 */
	public static List<NewsItem> fetchTwitterTimeline(Category c, String token, String secret, long sinceId, long maxId) {
		List<NewsItem> items = new ArrayList<NewsItem>();
		// The English locale and UTC make every device write createdAt in the same text form,
		// whatever its language or zone.
		SimpleDateFormat rfc = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		rfc.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// A new client for each call, bound to this user's token and secret and built from
			// TwitterProvider's shared factory.
			Twitter twitter = TwitterProvider.getInstance().getFactory().getInstance(new AccessToken(token, secret));
			List<Status> statuses;
			// Only TWITTER_SEARCH_FEED_ID searches; every other category id reads the home
			// timeline.
			if (c.getCategoryId() == Category.TWITTER_SEARCH_FEED_ID) {
				Query query = new Query(c.getDescription());
				// A bound of 0 or less is left off, so a first load asks for the latest page.
				if (sinceId > 0)
					query.setSinceId(sinceId);
				if (maxId > 0)
					query.setMaxId(maxId);
				statuses = twitter.search(query).getTweets();
			} else {
				Paging paging = new Paging();
				if (sinceId > 0)
					paging.setSinceId(sinceId);
				if (maxId > 0)
					paging.setMaxId(maxId);
				statuses = twitter.getHomeTimeline(paging);
			}
			for (Status s : statuses) {
				NewsItem item = new NewsItem();
				// The tweet id serves as the id and, as text, as the title.
				item.setId(s.getId());
				item.setCategoryId(c.getCategoryId());
				item.setTitle(Long.toString(s.getId()));
				item.setText(s.getText());
				// These setters store into the shared news fields: createdAt into date, the screen
				// name into rssSource, the name into summary and the avatar into link.
				item.setCreatedAt(rfc.format(s.getCreatedAt()));
				item.setScreenName(s.getUser().getScreenName());
				item.setUserName(s.getUser().getName());
				item.setProfileImageUrl(s.getUser().getProfileImageURL());
				// Only the first media entity becomes the image.
				if (s.getMediaEntities().length > 0)
					item.setImageUrl(s.getMediaEntities()[0].getMediaURL());
				item.setRetweetCount((int) s.getRetweetCount());
				item.setRetweeted(s.isRetweeted());
				item.setFavoriteCount(s.getFavoriteCount());
				item.setFavorited(s.isFavorited());
				items.add(item);
				// For statuses 105, 104 and 101 and a category with lastUpdate 100 and lastRead 0,
				// lastUpdate becomes 105 and lastRead goes 104, then 103, then 100.
				if (s.getId() > c.getLastUpdate())
					c.setLastUpdate(s.getId());
				// A lastRead of 0 means unset; after that only a smaller id lowers it. The minus
				// one keeps the oldest tweet seen out of the next older page.
				if (c.getLastRead() == 0 || s.getId() <= c.getLastRead())
					c.setLastRead(s.getId() - 1);
			}
		} catch (Exception e) {
			Log.e(TAG, "fetchTwitterTimeline: " + e);
		}
		// Runs even after a failure, on whatever was collected; newest-first answers become oldest
		// first for a refresh.
		if (maxId <= 0)
			java.util.Collections.reverse(items);
		return items;
	}
}
