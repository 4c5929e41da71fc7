// Stand-in for the app's news backend: source catalogue, headlines, My Feed RSS feeds, push registration, app-use log and images.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers under /news/ (JSON unless said otherwise):
 * GET categories; GET items?feed=ID&amp;q=QUERY; GET feeds?site=NAME; GET rss/NAME.xml (RSS 2.0);
 * GET article/ID (HTML page); GET img/RRGGBB.png (a solid-colour PNG);
 * POST gcm/register (app, regId); POST log (id, ip).
 * Links and image addresses point back at the host the request came to.
 */
public class NewsRole implements HttpHandler {

	/** Feed ids that are not sources (Category.FEED_ID_*): home, recently read and the section pages. */
	static final int HOME = 91, RECENTLY_READ = 81;
	static final int RECENT_COUNT = 10;

	private final JSONArray sources;
	private final Map<Integer, JSONObject> sourceById = new HashMap<Integer, JSONObject>();
	/** Items with their ids and source names filled in, newest first. */
	private final List<JSONObject> items = new ArrayList<JSONObject>();
	private final JSONArray feeds;

	private final Map<String, String> registrations = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	private final List<String> appUses = Collections.synchronizedList(new ArrayList<String>());

	public NewsRole(JSONObject seed) {
		try {
			sources = seed.getJSONArray("sources");
			feeds = seed.getJSONArray("feeds");
			for (int i = 0; i < sources.length(); i++) {
				JSONObject source = sources.getJSONObject(i);
				sourceById.put(source.getInt("id"), source);
			}
			SimpleDateFormat format = dateFormat();
			JSONArray seeded = seed.getJSONArray("items");
			for (int i = 0; i < seeded.length(); i++) {
				JSONObject item = new JSONObject(seeded.getJSONObject(i).toString());
				int sourceId = item.getInt("source");
				// Later items get larger ids: the app keeps ids in time order.
				long seconds = format.parse(item.getString("date")).getTime() / 1000;
				item.put("id", seconds * 10000 + sourceId % 10000);
				item.put("categoryName", sourceById.get(sourceId).getString("name"));
				items.add(item);
			}
		} catch (JSONException | ParseException e) {
			throw new IllegalArgumentException("bad news seed", e);
		}
		Collections.sort(items, (a, b) -> b.optString("date").compareTo(a.optString("date")));
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring("/news/".length());
			Map<String, String> params = GraphRole.parse(exchange.getRequestURI().getRawQuery());
			if (exchange.getRequestMethod().equals("POST"))
				params.putAll(GraphRole.parse(GraphRole.readBody(exchange.getRequestBody())));
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/news/";

			if (path.equals("categories")) {
				GraphRole.send(exchange, 200, "application/json", categories(base).toString());
			} else if (path.equals("items")) {
				int feed = Integer.parseInt(params.getOrDefault("feed", "0"));
				GraphRole.send(exchange, 200, "application/json", items(base, feed, params.getOrDefault("q", "")).toString());
			} else if (path.equals("feeds")) {
				GraphRole.send(exchange, 200, "application/json", feeds(base, params.getOrDefault("site", "")).toString());
			} else if (path.startsWith("rss/") && path.endsWith(".xml") && feed(path.substring(4, path.length() - 4)) != null) {
				GraphRole.send(exchange, 200, "application/rss+xml", rss(base, feed(path.substring(4, path.length() - 4))));
			} else if (path.startsWith("article/") && article(base, path.substring(8)) != null) {
				GraphRole.send(exchange, 200, "text/html", article(base, path.substring(8)));
			} else if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
				GraphRole.send(exchange, 200, "image/png", png(Integer.parseInt(path.substring(4, 10), 16), 200, 120));
			} else if (path.equals("gcm/register") && params.containsKey("regId")) {
				registrations.put(params.get("regId"), params.getOrDefault("app", ""));
				GraphRole.send(exchange, 200, "application/json", "{\"result\":1}");
			} else if (path.equals("log")) {
				appUses.add(params.getOrDefault("id", "") + " " + params.getOrDefault("ip", ""));
				GraphRole.send(exchange, 200, "application/json", "{\"result\":1}");
			} else {
				GraphRole.send(exchange, 404, "text/plain", "not found: " + path);
			}
		} catch (Exception e) {
			GraphRole.send(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	/** The push ids registered so far, with the app id each came with. */
	public Map<String, String> getRegistrations() {
		return registrations;
	}

	/** One entry ("id ip") per app start reported. */
	public List<String> getAppUses() {
		return appUses;
	}

	private JSONArray categories(String base) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < sources.length(); i++) {
			JSONObject source = sources.getJSONObject(i);
			JSONObject category = new JSONObject();
			category.put("id", source.getInt("id"));
			category.put("section", source.getInt("section"));
			category.put("name", source.getString("name"));
			category.put("order", source.getInt("order"));
			category.put("status", 0);
			category.put("imageUrl", base + "img/" + source.getString("logo") + ".png");
			out.put(category);
		}
		return out;
	}

	/**
	 * A source's own headlines; for the home page the sources listed in q as "0,id,id...", for a
	 * section page those listed as "id,x|id,x..."; for recently read the newest headlines of all.
	 */
	private JSONArray items(String base, int feed, String q) throws JSONException {
		Set<Integer> wanted = new LinkedHashSet<Integer>();
		if (sourceById.containsKey(feed)) {
			wanted.add(feed);
		} else if (feed == HOME) {
			for (String id : q.split(","))
				if (id.trim().matches("\\d+"))
					wanted.add(Integer.parseInt(id.trim()));
		} else if (feed != RECENTLY_READ) {
			for (String pair : q.split("\\|"))
				if (pair.split(",")[0].trim().matches("\\d+"))
					wanted.add(Integer.parseInt(pair.split(",")[0].trim()));
		}
		JSONArray out = new JSONArray();
		for (JSONObject item : items) {
			if (feed == RECENTLY_READ ? out.length() < RECENT_COUNT : wanted.contains(item.getInt("source")))
				out.put(wireItem(base, item));
		}
		return out;
	}

	private JSONObject wireItem(String base, JSONObject item) throws JSONException {
		JSONObject out = new JSONObject();
		out.put("id", item.getLong("id"));
		out.put("categoryId", item.getInt("source"));
		out.put("categoryName", item.getString("categoryName"));
		out.put("title", item.getString("title"));
		out.put("summary", item.getString("summary"));
		out.put("date", item.getString("date"));
		out.put("description", item.getString("description").replace("{img}", base + "img/"));
		out.put("link", base + "article/" + item.getLong("id"));
		out.put("rssSource", item.optString("video"));
		out.put("imageUrl", base + "img/" + item.getString("image") + ".png");
		return out;
	}

	private JSONObject feed(String name) throws JSONException {
		for (int i = 0; i < feeds.length(); i++)
			if (feeds.getJSONObject(i).getString("name").equals(name))
				return feeds.getJSONObject(i);
		return null;
	}

	/** The feeds of every site whose name contains the given one (case ignored). */
	private JSONArray feeds(String base, String site) throws JSONException {
		JSONArray out = new JSONArray();
		String wanted = site.trim().toLowerCase(Locale.US);
		for (int i = 0; i < feeds.length() && !wanted.isEmpty(); i++) {
			JSONObject feed = feeds.getJSONObject(i);
			if (feed.getString("site").toLowerCase(Locale.US).contains(wanted)) {
				JSONObject result = new JSONObject();
				result.put("title", feed.getString("title"));
				result.put("url", base + "rss/" + feed.getString("name") + ".xml");
				result.put("snippet", feed.getString("snippet"));
				out.put(result);
			}
		}
		return out;
	}

	private String rss(String base, JSONObject feed) throws JSONException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>");
		xml.append("<title>").append(escape(feed.getString("title"))).append("</title>");
		xml.append("<link>").append(base).append("rss/").append(feed.getString("name")).append(".xml</link>");
		xml.append("<description>").append(escape(feed.getString("snippet"))).append("</description>\n");
		JSONArray feedItems = feed.getJSONArray("items");
		for (int i = 0; i < feedItems.length(); i++) {
			JSONObject item = feedItems.getJSONObject(i);
			String link = base + "article/" + feed.getString("name") + "-" + i;
			xml.append("<item><title>").append(escape(item.getString("title"))).append("</title>");
			xml.append("<link>").append(link).append("</link><guid>").append(link).append("</guid>");
			xml.append("<pubDate>").append(item.getString("pubDate")).append("</pubDate>");
			xml.append("<description>").append(escape(item.getString("description").replace("{img}", base + "img/"))).append("</description>");
			xml.append("<enclosure url=\"").append(base).append("img/").append(item.getString("image")).append(".png\" type=\"image/png\"/>");
			xml.append("</item>\n");
		}
		return xml.append("</channel></rss>\n").toString();
	}

	/** The page an item's link opens: a headline by id, or a feed item as NAME-INDEX. */
	private String article(String base, String id) throws JSONException {
		for (JSONObject item : items)
			if (String.valueOf(item.getLong("id")).equals(id))
				return page(item.getString("title"), item.getString("description").replace("{img}", base + "img/"));
		int dash = id.lastIndexOf('-');
		JSONObject feed = dash < 0 ? null : feed(id.substring(0, dash));
		if (feed != null && id.substring(dash + 1).matches("\\d+")) {
			JSONArray feedItems = feed.getJSONArray("items");
			int index = Integer.parseInt(id.substring(dash + 1));
			if (index < feedItems.length())
				return page(feedItems.getJSONObject(index).getString("title"),
						feedItems.getJSONObject(index).getString("description").replace("{img}", base + "img/"));
		}
		return null;
	}

	private static String page(String title, String html) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
				+ escape(title) + "</h1>" + html + "</body></html>\n";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** An RGB PNG of one colour. */
	static byte[] png(int rgb, int width, int height) throws IOException {
		byte[] raw = new byte[height * (1 + 3 * width)];
		for (int y = 0, p = 0; y < height; y++) {
			raw[p++] = 0; // no filter
			for (int x = 0; x < width; x++) {
				raw[p++] = (byte) (rgb >> 16);
				raw[p++] = (byte) (rgb >> 8);
				raw[p++] = (byte) rgb;
			}
		}
		ByteArrayOutputStream deflated = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(deflated);
		deflater.write(raw);
		deflater.close();

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, width);
		writeInt(header, height);
		header.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB, deflate, no filter, no interlace
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", deflated.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
