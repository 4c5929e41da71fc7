// Stand-in for the Facebook SDK 3 Request: sends one Graph call over HTTP to the Graph stand-in, with the session's token.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		Request request = new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				GraphObject o = response.getGraphObject();
				callback.onCompleted(o == null ? null : new GraphUser(o.getInnerJSONObject()), response);
			}
		});
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
		return task;
	}

	public Callback getCallback() {
		return callback;
	}

	/** Runs the call on this thread. A failure comes back as the response's error. */
	public Response executeAndWait() {
		try {
			// Every parameter is sent as its String.valueOf text. A Bitmap or byte array is not
			// uploaded as an attachment, as the SDK does with such values.
			StringBuilder query = new StringBuilder("access_token=").append(encode(session.getAccessToken()));
			for (String key : parameters.keySet())
				query.append('&').append(encode(key)).append('=').append(encode(String.valueOf(parameters.get(key))));
			// Every call goes to the address Session.getGraphUrl builds from the app's server_url,
			// not to Facebook's Graph host.
			String url = session.getGraphUrl() + graphPath;
			HttpURLConnection connection;
			if (httpMethod == HttpMethod.GET) {
				connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
			} else {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod(httpMethod.name());
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			JSONObject body = new JSONObject(read(in));
			connection.disconnect();
			if (code < 400)
				return new Response(new GraphObject(body), null);
			JSONObject error = body.optJSONObject("error");
			if (error == null)
				error = new JSONObject();
			return new Response(null, new FacebookRequestError(code, error.optInt("code", -1),
					error.optString("type", null), error.optString("message", "HTTP " + code)));
		} catch (Exception e) {
			return new Response(null, new FacebookRequestError(-1, -1, e.getClass().getSimpleName(), String.valueOf(e.getMessage())));
		}
	}

	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	private static String read(InputStream in) throws IOException {
		if (in == null)
			return "{}";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

}
