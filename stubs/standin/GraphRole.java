// Stand-in for the Facebook Graph API: the signed-in user, a news feed of posts with comments and likes, commenting, liking, deleting and posting to the own feed.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Answers under /graph/ in the Graph API's JSON shapes; "me" and the signed-in user's id name the
 * same user. Sign-in is not rebuilt: any access token is the seed's "me" user's, but every call
 * except pictures needs one.
 * GET me; GET USER/home (the news feed, newest first); GET ID/comments; GET ID/likes;
 * POST ID/comments (message); POST ID/likes; POST me/feed (message, name, description, link,
 * picture); method=delete (or DELETE) on a post or comment, or on ID/likes (unlike);
 * GET USER/picture and GET img/RRGGBB.png (solid-colour PNGs).
 */
public class GraphRole implements HttpHandler {

	private final JSONObject me;
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	/** Posts newest first, each with "comments" (objects) and "likes" (user ids). */
	private final List<JSONObject> posts = new ArrayList<JSONObject>();
	private int lastId;

	public GraphRole(JSONObject seed) {
		try {
			JSONArray seededUsers = seed.getJSONArray("users");
			for (int i = 0; i < seededUsers.length(); i++)
				users.put(seededUsers.getJSONObject(i).getString("id"), seededUsers.getJSONObject(i));
			me = users.get(seed.getString("me"));
			JSONArray seededPosts = seed.getJSONArray("posts");
			for (int i = 0; i < seededPosts.length(); i++) {
				JSONObject post = new JSONObject(seededPosts.getJSONObject(i).toString());
				post.put("id", post.getString("from") + "_" + (++lastId));
				JSONArray comments = post.optJSONArray("comments");
				for (int j = 0; comments != null && j < comments.length(); j++)
					comments.getJSONObject(j).put("id", post.getString("id") + "_" + (++lastId));
				posts.add(post);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("bad graph seed", e);
		}
		posts.sort((a, b) -> b.optString("created_time").compareTo(a.optString("created_time")));
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring("/graph/".length());
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			if (!exchange.getRequestMethod().equals("GET"))
				params.putAll(parse(readBody(exchange.getRequestBody())));
			String method = params.containsKey("method") ? params.get("method").toUpperCase(Locale.US) : exchange.getRequestMethod();
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/graph/";
			String[] parts = path.split("/");
			String id = parts[0].equals("me") ? me.getString("id") : parts[0];
			String edge = parts.length > 1 ? parts[1] : "";

			if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
				send(exchange, 200, "image/png", NewsRole.png(Integer.parseInt(path.substring(4, 10), 16), 200, 120));
			} else if (edge.equals("picture") && users.containsKey(id)) {
				send(exchange, 200, "image/png", NewsRole.png(Integer.parseInt(users.get(id).getString("color"), 16), 100, 100));
			} else if (params.getOrDefault("access_token", "").equals("")) {
				error(exchange, 400, "OAuthException", 2500, "An active access token must be used to query information about the current user.");
			} else if (method.equals("GET") && parts.length == 1 && users.containsKey(id)) {
				send(exchange, 200, "application/json", user(id).put("username", users.get(id).getString("username")).toString());
			} else if (method.equals("GET") && edge.equals("home") && users.containsKey(id)) {
				JSONArray data = new JSONArray();
				for (JSONObject post : posts)
					data.put(wirePost(base, post));
				// No paging object is sent, so the whole feed comes in one answer; the Graph API
				// splits it into pages linked by paging.next and paging.previous.
				send(exchange, 200, "application/json", new JSONObject().put("data", data).toString());
			} else if (method.equals("POST") && edge.equals("feed") && id.equals(me.getString("id"))) {
				JSONObject post = new JSONObject().put("id", id + "_" + (++lastId)).put("from", id)
						.put("created_time", now()).put("comments", new JSONArray()).put("likes", new JSONArray());
				for (String key : new String[] { "message", "name", "description", "link", "picture" })
					post.put(key, params.getOrDefault(key, ""));
				posts.add(0, post);
				send(exchange, 200, "application/json", new JSONObject().put("id", post.getString("id")).toString());
			} else if (edge.equals("comments") && post(id) != null) {
				JSONArray comments = post(id).getJSONArray("comments");
				if (method.equals("POST")) {
					if (params.getOrDefault("message", "").trim().equals("")) {
						error(exchange, 400, "OAuthException", 100, "(#100) Missing message or attachment");
						return;
					}
					JSONObject comment = new JSONObject().put("id", id + "_" + (++lastId)).put("from", me.getString("id"))
							.put("message", params.get("message")).put("created_time", now());
					comments.put(comment);
					send(exchange, 200, "application/json", new JSONObject().put("id", comment.getString("id")).toString());
				} else {
					send(exchange, 200, "application/json", wirePost(base, post(id)).getJSONObject("comments").toString());
				}
			} else if (edge.equals("likes") && post(id) != null) {
				JSONArray likes = post(id).getJSONArray("likes");
				int mine = indexOf(likes, me.getString("id"));
				if (method.equals("POST") && mine < 0)
					likes.put(me.getString("id"));
				else if (method.equals("DELETE") && mine >= 0)
					likes.remove(mine);
				if (method.equals("GET"))
					send(exchange, 200, "application/json", wirePost(base, post(id)).getJSONObject("likes").toString());
				else
					send(exchange, 200, "application/json", "{\"success\":true}");
			} else if (method.equals("DELETE") && parts.length == 1 && delete(id)) {
				send(exchange, 200, "application/json", "{\"success\":true}");
			} else {
				error(exchange, 404, "GraphMethodException", 100, "Unsupported " + method + " request: " + path);
			}
		} catch (Exception e) {
			error(exchange, 500, "GraphMethodException", 1, String.valueOf(e));
		}
	}

	private JSONObject post(String id) {
		for (JSONObject post : posts)
			if (post.optString("id").equals(id))
				return post;
		return null;
	}

	/** Deletes a post of the user's, or a comment that is the user's or on the user's post. */
	private boolean delete(String id) throws JSONException {
		String mine = me.getString("id");
		for (JSONObject post : posts) {
			if (post.getString("id").equals(id) && post.getString("from").equals(mine))
				return posts.remove(post);
			JSONArray comments = post.getJSONArray("comments");
			for (int i = 0; i < comments.length(); i++) {
				JSONObject comment = comments.getJSONObject(i);
				if (comment.getString("id").equals(id)
						&& (comment.getString("from").equals(mine) || post.getString("from").equals(mine))) {
					comments.remove(i);
					return true;
				}
			}
		}
		return false;
	}

	private JSONObject user(String id) throws JSONException {
		return new JSONObject().put("id", id).put("name", users.get(id).getString("name"));
	}

	private JSONObject wirePost(String base, JSONObject post) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : new String[] { "id", "message", "name", "description", "link", "created_time" })
			out.put(key, post.optString(key));
		String picture = post.optString("picture");
		out.put("picture", picture.matches("[0-9a-fA-F]{6}") ? base + "img/" + picture + ".png" : picture);
		out.put("from", user(post.getString("from")));
		JSONArray comments = new JSONArray();
		JSONArray stored = post.getJSONArray("comments");
		for (int i = 0; i < stored.length(); i++) {
			JSONObject c = stored.getJSONObject(i);
			comments.put(new JSONObject().put("id", c.getString("id")).put("from", user(c.getString("from")))
					.put("message", c.getString("message")).put("created_time", c.getString("created_time")));
		}
		out.put("comments", new JSONObject().put("data", comments));
		JSONArray likes = new JSONArray();
		JSONArray likers = post.getJSONArray("likes");
		for (int i = 0; i < likers.length(); i++)
			likes.put(user(likers.getString(i)));
		out.put("likes", new JSONObject().put("data", likes).put("summary", new JSONObject()
				.put("total_count", likers.length()).put("has_liked", indexOf(likers, me.getString("id")) >= 0)));
		return out;
	}

	private static int indexOf(JSONArray array, String value) {
		for (int i = 0; i < array.length(); i++)
			if (array.optString(i).equals(value))
				return i;
		return -1;
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	private static void error(HttpExchange exchange, int code, String type, int errorCode, String message) throws IOException {
		try {
			JSONObject error = new JSONObject().put("message", message).put("type", type).put("code", errorCode);
			send(exchange, code, "application/json", new JSONObject().put("error", error).toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query == null || query.isEmpty())
			return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
		send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
