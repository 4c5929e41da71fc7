// Stand-in for the Twitter REST API 1.1 and its OAuth sign-in, answering the calls twitter4j 3.0.6 makes, in the JSON it parses.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers under /twitter/. Sign-in: POST oauth/request_token; GET oauth/authenticate (or
 * authorize) ?oauth_token=T, which signs in the seed's "me" user at once and redirects to the
 * callback with oauth_token and oauth_verifier (the page also links it); POST oauth/access_token
 * gives "USERID-..." tokens. Signatures are not checked, but every 1.1 call needs such a token.
 * 1.1: GET users/show, statuses/home_timeline (the user's and followed users' tweets),
 * search/tweets (q in the text, or "@name" also by that user), statuses/retweets/ID,
 * favorites/list; POST statuses/update, statuses/retweet/ID, statuses/destroy/ID,
 * favorites/create, favorites/destroy, friendships/create. since_id, max_id and count bound the
 * lists, newest first. GET img/RRGGBB[_size].png gives solid-colour PNGs.
 */
public class TwitterRole implements HttpHandler {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final long me;
	private final Map<Long, JSONObject> users = new HashMap<Long, JSONObject>();
	private final Map<Long, Set<Long>> following = new HashMap<Long, Set<Long>>();
	/** Tweets newest first: id, user, text, created (ms), image, retweet_of, retweeters, favoriters. */
	private final List<Tweet> tweets = new ArrayList<Tweet>();
	/** Request token -> {secret, callback, verifier}. */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	private long lastId;

	static class Tweet {
		long id, user, created, retweetOf;
		String text, image = "";
		Set<Long> retweeters = new LinkedHashSet<Long>(), favoriters = new LinkedHashSet<Long>();
		/** The retweeted tweet, while the seed is read. */
		Tweet original;
	}

	public TwitterRole(JSONObject seed) {
		try {
			me = seed.getLong("me");
			JSONArray seededUsers = seed.getJSONArray("users");
			for (int i = 0; i < seededUsers.length(); i++) {
				JSONObject user = seededUsers.getJSONObject(i);
				users.put(user.getLong("id"), user);
				Set<Long> follows = new LinkedHashSet<Long>();
				JSONArray f = user.optJSONArray("following");
				for (int j = 0; f != null && j < f.length(); j++)
					follows.add(f.getLong(j));
				following.put(user.getLong("id"), follows);
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			JSONArray seeded = seed.getJSONArray("tweets");
			for (int i = 0; i < seeded.length(); i++) {
				JSONObject o = seeded.getJSONObject(i);
				Tweet t = new Tweet();
				t.user = o.getLong("user");
				t.text = o.getString("text");
				t.image = o.optString("image");
				t.created = format.parse(o.getString("created_at")).getTime();
				JSONArray r = o.optJSONArray("retweeted_by"), f = o.optJSONArray("favorited_by");
				for (int j = 0; r != null && j < r.length(); j++)
					t.retweeters.add(r.getLong(j));
				for (int j = 0; f != null && j < f.length(); j++)
					t.favoriters.add(f.getLong(j));
				tweets.add(t);
				// Each seeded retweeter has a retweet of it, a minute apart.
				int k = 0;
				for (long user : t.retweeters) {
					Tweet rt = new Tweet();
					rt.user = user;
					rt.original = t;
					rt.text = "RT @" + users.get(t.user).getString("screen_name") + ": " + t.text;
					rt.created = t.created + 60000L * ++k;
					tweets.add(rt);
				}
			}
		} catch (JSONException | ParseException e) {
			throw new IllegalArgumentException("bad twitter seed", e);
		}
		// Ids follow time, as Twitter's do, so since_id and max_id page by time.
		tweets.sort((a, b) -> Long.compare(a.created, b.created));
		for (Tweet t : tweets)
			t.id = nextId(t.created);
		for (Tweet t : tweets)
			if (t.original != null)
				t.retweetOf = t.original.id;
		tweets.sort((a, b) -> Long.compare(b.id, a.id));
	}

	private long nextId(long created) {
		lastId = Math.max(lastId + 1, created);
		return lastId;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring("/twitter/".length());
			Map<String, String> params = GraphRole.parse(exchange.getRequestURI().getRawQuery());
			if (exchange.getRequestMethod().equals("POST"))
				params.putAll(GraphRole.parse(GraphRole.readBody(exchange.getRequestBody())));
			String header = exchange.getRequestHeaders().getFirst("Authorization");
			Matcher m = OAUTH_PARAM.matcher(header == null ? "" : header);
			while (m.find())
				params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/twitter/";

			// Whatever size suffix follows the colour is ignored, and the same size arguments, 200
			// and 120, are always passed, whereas Twitter's "_normal" profile images are 48 by 48.
			if (path.matches("img/[0-9a-fA-F]{6}(_\\w+)?\\.png")) {
				GraphRole.send(exchange, 200, "image/png", NewsRole.png(Integer.parseInt(path.substring(4, 10), 16), 200, 120));
			} else if (path.equals("oauth/request_token")) {
				String token = "rt" + UUID.randomUUID().toString().replace("-", "");
				requestTokens.put(token, new String[] { UUID.randomUUID().toString(), params.getOrDefault("oauth_callback", "oob"), null });
				GraphRole.send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret="
						+ requestTokens.get(token)[0] + "&oauth_callback_confirmed=true");
			} else if (path.equals("oauth/authenticate") || path.equals("oauth/authorize")) {
				String[] request = requestTokens.get(params.getOrDefault("oauth_token", ""));
				if (request == null) {
					GraphRole.send(exchange, 401, "text/html", "<html><body>Invalid request token.</body></html>");
					return;
				}
				request[2] = UUID.randomUUID().toString().substring(0, 8);
				String back = request[1] + (request[1].contains("?") ? "&" : "?") + "oauth_token=" + params.get("oauth_token")
						+ "&oauth_verifier=" + request[2];
				exchange.getResponseHeaders().set("Location", back);
				GraphRole.send(exchange, 302, "text/html", "<html><body>Signed in as @" + users.get(me).getString("screen_name")
						+ ". <a href=\"" + back + "\">Return to the app</a></body></html>");
			} else if (path.equals("oauth/access_token")) {
				String[] request = requestTokens.get(params.getOrDefault("oauth_token", ""));
				if (request == null || request[2] == null || !request[2].equals(params.get("oauth_verifier"))) {
					GraphRole.send(exchange, 401, "text/plain", "Invalid request token or verifier.");
					return;
				}
				requestTokens.remove(params.get("oauth_token"));
				GraphRole.send(exchange, 200, "text/plain", "oauth_token=" + me + "-" + UUID.randomUUID().toString().replace("-", "")
						+ "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=" + me + "&screen_name=" + users.get(me).getString("screen_name"));
			} else if (path.startsWith("1.1/")) {
				long viewer = viewer(params.getOrDefault("oauth_token", ""));
				if (viewer < 0)
					error(exchange, 401, 89, "Invalid or expired token");
				else
					rest(exchange, base, path.substring(4).replaceAll("\\.json$", ""), params, viewer);
			} else {
				error(exchange, 404, 34, "Sorry, that page does not exist");
			}
		} catch (Exception e) {
			error(exchange, 500, 131, String.valueOf(e));
		}
	}

	/** The user of an access token "USERID-...", or -1. */
	private long viewer(String token) {
		try {
			// Any token made of a known user id, a dash and anything after it passes, even one
			// this server never issued, whereas Twitter rejects access tokens it did not issue.
			long id = Long.parseLong(token.substring(0, token.indexOf('-')));
			return users.containsKey(id) ? id : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private void rest(HttpExchange exchange, String base, String call, Map<String, String> params, long viewer)
			throws IOException, JSONException {
		String[] parts = call.split("/");
		Tweet target = parts.length == 3 ? tweet(parts[2]) : tweet(params.getOrDefault("id", ""));
		// Retweeting, favoriting or listing the retweets of a retweet acts on the original.
		Tweet original = target != null && target.retweetOf != 0 ? tweet(Long.toString(target.retweetOf)) : target;
		if (call.equals("users/show")) {
			JSONObject user = params.containsKey("user_id") ? users.get(Long.parseLong(params.get("user_id"))) : byScreenName(params.get("screen_name"));
			if (user == null)
				error(exchange, 404, 50, "User not found.");
			else
				ok(exchange, wireUser(base, user.getLong("id")));
		} else if (call.equals("statuses/home_timeline")) {
			List<Tweet> list = new ArrayList<Tweet>();
			for (Tweet t : tweets)
				if (t.user == viewer || following.get(viewer).contains(t.user))
					list.add(t);
			ok(exchange, page(base, list, params, viewer));
		} else if (call.equals("search/tweets")) {
			String q = params.getOrDefault("q", "").trim().toLowerCase(Locale.US);
			List<Tweet> list = new ArrayList<Tweet>();
			// The query is matched as one case-insensitive substring or an exact "@name", not with
			// Twitter's search syntax, so a query of several words matches only where they stand
			// together in that order, and operators such as OR or from: are taken literally.
			for (Tweet t : tweets)
				if (t.retweetOf == 0 && !q.equals("") && (t.text.toLowerCase(Locale.US).contains(q)
						|| q.equals("@" + users.get(t.user).getString("screen_name").toLowerCase(Locale.US))))
					list.add(t);
			JSONArray statuses = page(base, list, params, viewer);
			long maxId = statuses.length() > 0 ? statuses.getJSONObject(0).getLong("id") : 0;
			// completed_in is always 0.01 here rather than the time the search took.
			JSONObject meta = new JSONObject().put("query", params.getOrDefault("q", "")).put("count", statuses.length())
					.put("max_id", maxId).put("since_id", Long.parseLong(params.getOrDefault("since_id", "0")))
					.put("completed_in", 0.01).put("refresh_url", "?since_id=" + maxId + "&q=" + params.getOrDefault("q", ""));
			ok(exchange, new JSONObject().put("statuses", statuses).put("search_metadata", meta));
		} else if (call.equals("statuses/update")) {
			String text = params.getOrDefault("status", "");
			if (text.trim().equals("") || text.length() > 140) {
				error(exchange, 403, 186, "Status is over 140 characters or empty.");
				return;
			}
			Tweet t = new Tweet();
			t.user = viewer;
			t.text = text;
			t.created = System.currentTimeMillis();
			t.id = nextId(t.created);
			tweets.add(0, t);
			ok(exchange, wireTweet(base, t, viewer));
		} else if (target == null && !call.startsWith("favorites/list") && !call.startsWith("friendships/")) {
			error(exchange, 404, 144, "No status found with that ID.");
		} else if (call.startsWith("statuses/retweet/")) {
			if (original.retweeters.contains(viewer)) {
				error(exchange, 403, 327, "You have already retweeted this tweet.");
				return;
			}
			original.retweeters.add(viewer);
			Tweet t = new Tweet();
			t.user = viewer;
			t.retweetOf = original.id;
			t.text = "RT @" + users.get(original.user).getString("screen_name") + ": " + original.text;
			t.created = System.currentTimeMillis();
			t.id = nextId(t.created);
			tweets.add(0, t);
			ok(exchange, wireTweet(base, t, viewer));
		} else if (call.startsWith("statuses/retweets/")) {
			List<Tweet> list = new ArrayList<Tweet>();
			for (Tweet t : tweets)
				if (t.retweetOf == original.id)
					list.add(t);
			ok(exchange, page(base, list, params, viewer));
		} else if (call.startsWith("statuses/destroy/")) {
			if (target.user != viewer) {
				error(exchange, 403, 183, "You may not delete another user's status.");
				return;
			}
			// Only the deleted tweet leaves the list; retweets of it stay, unlike Twitter, where
			// deleting a tweet also removes its retweets.
			tweets.remove(target);
			if (target.retweetOf != 0)
				tweet(Long.toString(target.retweetOf)).retweeters.remove(viewer);
			ok(exchange, wireTweet(base, target, viewer));
		} else if (call.equals("favorites/create") || call.equals("favorites/destroy")) {
			boolean create = call.endsWith("create");
			if (create == original.favoriters.contains(viewer)) {
				error(exchange, create ? 403 : 404, create ? 139 : 144, create ? "You have already favorited this status." : "No status found with that ID.");
				return;
			}
			if (create)
				original.favoriters.add(viewer);
			else
				original.favoriters.remove(viewer);
			ok(exchange, wireTweet(base, target, viewer));
		} else if (call.equals("favorites/list")) {
			List<Tweet> list = new ArrayList<Tweet>();
			for (Tweet t : tweets)
				if (t.favoriters.contains(viewer))
					list.add(t);
			ok(exchange, page(base, list, params, viewer));
		} else if (call.equals("friendships/create")) {
			JSONObject user = params.containsKey("user_id") ? users.get(Long.parseLong(params.get("user_id"))) : byScreenName(params.get("screen_name"));
			if (user == null) {
				error(exchange, 404, 108, "Cannot find specified user.");
				return;
			}
			following.get(viewer).add(user.getLong("id"));
			ok(exchange, wireUser(base, user.getLong("id")));
		} else {
			error(exchange, 404, 34, "Sorry, that page does not exist");
		}
	}

	private Tweet tweet(String id) {
		for (Tweet t : tweets)
			if (Long.toString(t.id).equals(id))
				return t;
		return null;
	}

	private JSONObject byScreenName(String screenName) throws JSONException {
		for (JSONObject user : users.values())
			if (user.getString("screen_name").equalsIgnoreCase(screenName == null ? "" : screenName))
				return user;
		return null;
	}

	/** The list (newest first) within since_id / max_id, at most count (default 20) tweets. */
	private JSONArray page(String base, List<Tweet> list, Map<String, String> params, long viewer) throws JSONException {
		long sinceId = Long.parseLong(params.getOrDefault("since_id", "0"));
		long maxId = Long.parseLong(params.getOrDefault("max_id", "0"));
		// Count has no upper limit here, whereas Twitter caps it, at 200 for home_timeline and 100
		// for search.
		int count = Integer.parseInt(params.getOrDefault("count", "20"));
		JSONArray out = new JSONArray();
		for (Tweet t : list)
			if (t.id > sinceId && (maxId <= 0 || t.id <= maxId) && out.length() < count)
				out.put(wireTweet(base, t, viewer));
		return out;
	}

	private JSONObject wireUser(String base, long id) throws JSONException {
		JSONObject user = users.get(id);
		String image = base + "img/" + user.getString("color") + "_normal.png";
		int count = 0;
		for (Tweet t : tweets)
			if (t.user == id)
				count++;
		// The user's created_at is always the epoch, from rfc(0), rather than the account's real
		// creation time as on Twitter, and no followers_count is sent.
		return new JSONObject().put("id", id).put("id_str", Long.toString(id)).put("name", user.getString("name"))
				.put("screen_name", user.getString("screen_name")).put("profile_image_url", image)
				.put("profile_image_url_https", image).put("statuses_count", count)
				.put("friends_count", following.get(id).size()).put("created_at", rfc(0));
	}

	/** A tweet as the viewer sees it: a retweet carries the original, whose counts it shows. */
	private JSONObject wireTweet(String base, Tweet t, long viewer) throws JSONException {
		Tweet original = t.retweetOf != 0 ? tweet(Long.toString(t.retweetOf)) : t;
		// Hashtags, urls and user_mentions are always empty, even when the text holds them, unlike
		// Twitter, which fills them from the text. A media entry's indices are fixed at 0 and 0,
		// and its sizes object is empty.
		JSONObject entities = new JSONObject().put("hashtags", new JSONArray()).put("urls", new JSONArray())
				.put("user_mentions", new JSONArray());
		if (!t.image.equals("")) {
			String media = base + "img/" + t.image + ".png";
			entities.put("media", new JSONArray().put(new JSONObject().put("id", t.id).put("id_str", Long.toString(t.id))
					.put("indices", new JSONArray().put(0).put(0)).put("media_url", media).put("media_url_https", media)
					.put("url", media).put("display_url", media).put("expanded_url", media).put("type", "photo")
					.put("sizes", new JSONObject())));
		}
		JSONObject out = new JSONObject().put("id", t.id).put("id_str", Long.toString(t.id)).put("created_at", rfc(t.created))
				.put("text", t.text).put("source", "web").put("truncated", false).put("user", wireUser(base, t.user))
				.put("entities", entities)
				.put("retweet_count", original == null ? 0 : original.retweeters.size())
				.put("favorite_count", original == null ? 0 : original.favoriters.size())
				.put("retweeted", original != null && original.retweeters.contains(viewer))
				.put("favorited", original != null && original.favoriters.contains(viewer));
		if (t.retweetOf != 0 && original != null)
			out.put("retweeted_status", wireTweet(base, original, viewer));
		return out;
	}

	private static String rfc(long time) {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(time);
	}

	private static void ok(HttpExchange exchange, Object json) throws IOException {
		GraphRole.send(exchange, 200, "application/json", json.toString());
	}

	private static void error(HttpExchange exchange, int code, int errorCode, String message) throws IOException {
		GraphRole.send(exchange, code, "application/json", "{\"errors\":[{\"message\":" + JSONObject.quote(message)
				+ ",\"code\":" + errorCode + "}]}");
	}
}
