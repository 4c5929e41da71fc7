// Stand-in for the servers the app talks to (its news backend, the Facebook Graph API and the Twitter API), on loopback, seeded from seed.json.
package standin;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server with a handler per role; each role keeps its state in memory and reads its own
 * key of the seed file. Run it with the port as the argument, or call start(port) from a test.
 */
public class StandInServer {

	/** The seed file, relative to the project directory (where the build and the start run). */
	public static final String SEED = "stubs/standin/seed.json";

	private final HttpServer server;
	private final ExecutorService executor;
	private final NewsRole news;

	private StandInServer(HttpServer server, ExecutorService executor, NewsRole news) {
		this.server = server;
		this.executor = executor;
		this.news = news;
	}

	/** The news role, whose push registrations and app-use log a test can read. */
	public NewsRole news() {
		return news;
	}

	public static StandInServer start(int port) throws IOException {
		JSONObject seed;
		try {
			seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("bad seed file " + SEED, e);
		}
		// Binding to the loopback address means only clients on the same machine can reach these
		// roles, unlike the real news backend, Graph API and Twitter API, which are reached over
		// the network.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		NewsRole news = new NewsRole(seed.optJSONObject("news"));
		server.createContext("/news/", news);
		server.createContext("/graph/", new GraphRole(seed.optJSONObject("graph")));
		server.createContext("/twitter/", new TwitterRole(seed.optJSONObject("twitter")));
		ExecutorService executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return new StandInServer(server, executor, news);
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("stand-in server on http://localhost:" + port + "/");
	}
}
