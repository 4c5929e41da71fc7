// Stand-in for the Facebook SDK 3 Session: sign-in is not rebuilt, a session opens at once for the Graph stand-in's own user.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Opening grants the asked permissions and a token at once; the token is cached in the app's
 * preferences (as the SDK does) so openActiveSessionFromCache finds it after a restart. Requests
 * go to "{server_url}graph/", server_url being the app's string setting.
 */
public class Session {

	private static final String CACHE = "com.facebook.standin";
	private static final String TOKEN = "token";
	private static final String PERMISSIONS = "permissions";

	private static Session activeSession;

	private final Context context;
	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private final List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		final Activity activity;
		List<String> permissions = new ArrayList<String>();
		StatusCallback callback;

		public OpenRequest(Activity activity) {
			this.activity = activity;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	public Session(Context context) {
		this.context = context.getApplicationContext();
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** The active open session, else one opened from the cached token, else null. */
	public static Session openActiveSessionFromCache(Context context) {
		if (activeSession != null && activeSession.isOpened())
			return activeSession;
		Session session = new Session(context);
		if (!session.openFromCache())
			return null;
		activeSession = session;
		return session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// This always makes the new session active and returns it, still CREATED when there is no
		// cached token and no login UI is allowed. The SDK instead returns null in that case and
		// leaves the active session alone.
		Session session = new Session(activity);
		activeSession = session;
		session.addCallback(callback);
		if (session.openFromCache())
			session.changeState(SessionState.OPENED);
		else if (allowLoginUI)
			session.open(new ArrayList<String>());
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null && bundle != null && session.isOpened())
			bundle.putString(CACHE + "." + TOKEN, session.accessToken);
	}

	/** tokenCachingStrategy is not used: the token cache is always the app's preferences. */
	public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback, Bundle bundle) {
		if (bundle == null || bundle.getString(CACHE + "." + TOKEN) == null)
			return null;
		Session session = new Session(context);
		session.addCallback(callback);
		session.openFromCache();
		return session;
	}

	public void openForRead(OpenRequest request) {
		addCallback(request.callback);
		open(request.permissions);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		// The permissions are granted at once with no dialog, where the SDK asks the user first.
		// An open session then reports OPENED_TOKEN_UPDATED.
		open(request.permissions);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// This is always false here, since no sign-in activity is started. The SDK returns true
		// when it handles the result of its own login activity.
		return false;
	}

	public void closeAndClearTokenInformation() {
		prefs().edit().clear().commit();
		accessToken = null;
		permissions.clear();
		changeState(SessionState.CLOSED);
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** Where this session's Graph calls go. */
	String getGraphUrl() {
		int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
		String base = context.getString(id);
		return (base.endsWith("/") ? base : base + "/") + "graph/";
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	private boolean openFromCache() {
		String token = prefs().getString(TOKEN, null);
		if (token == null)
			return false;
		accessToken = token;
		for (String p : prefs().getString(PERMISSIONS, "").split(","))
			if (!p.equals(""))
				permissions.add(p);
		state = SessionState.OPENED;
		return true;
	}

	/** Grants the permissions, keeping the token of an open session, and tells the callbacks. */
	private void open(List<String> asked) {
		SessionState next = isOpened() ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED;
		if (accessToken == null)
			accessToken = UUID.randomUUID().toString();
		for (String p : asked)
			if (!permissions.contains(p))
				permissions.add(p);
		prefs().edit().putString(TOKEN, accessToken).putString(PERMISSIONS, android.text.TextUtils.join(",", permissions)).commit();
		changeState(next);
	}

	/** The callbacks run on the main thread after the current call returns, as the SDK's do. */
	private void changeState(final SessionState next) {
		state = next;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.call(Session.this, next, null);
				}
			});
		}
	}
}
