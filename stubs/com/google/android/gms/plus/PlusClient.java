// Stand-in for Google+'s PlusClient: sign-in is not rebuilt, connect() signs in a local stand-in person at once.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * The person's picture is a solid-colour image from the news stand-in at the app's server_url
 * setting.
 */
public class PlusClient implements GooglePlayServicesClient {

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;
	/** Set by clearDefaultAccount: the next connect fails for want of an account, the one after picks the person again. */
	private boolean accountCleared;

	PlusClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public static class Builder {
		private final Context context;
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		/**
		 * The activity types are dropped, so the client never sees them.
		 */
		public Builder setVisibleActivities(String... activityTypes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(context, callbacks, failedListener);
		}
	}

	/** Connects and calls onConnected (or, with the account cleared, onConnectionFailed) on the main thread after this call returns. */
	public void connect() {
		if (connected)
			return;
		if (accountCleared) {
			accountCleared = false;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					failedListener.onConnectionFailed(new com.google.android.gms.common.ConnectionResult());
				}
			});
			return;
		}
		connected = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (connected)
					callbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		if (connected) {
			connected = false;
			callbacks.onDisconnected();
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void clearDefaultAccount() {
		accountCleared = true;
	}

	/**
	 * A fixed address, whatever account was signed in.
	 */
	public String getAccountName() {
		return "standin.person@localhost";
	}

	public Person getCurrentPerson() {
		int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
		String base = context.getString(id);
		return new Person("Stand-in Person", (base.endsWith("/") ? base : base + "/") + "news/img/dd4b39.png");
	}
}
