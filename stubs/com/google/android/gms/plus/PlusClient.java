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
	private boolean connected;

	PlusClient(Context context, ConnectionCallbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public static class Builder {
		private final Context context;
		private final ConnectionCallbacks callbacks;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
		}

		public Builder setVisibleActivities(String... activityTypes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(context, callbacks);
		}
	}

	/** Connects and calls onConnected on the main thread after this call returns. */
	public void connect() {
		if (connected)
			return;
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
	}

	public String getAccountName() {
		return "standin.person@localhost";
	}

	public Person getCurrentPerson() {
		int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
		String base = context.getString(id);
		return new Person("Stand-in Person", (base.endsWith("/") ? base : base + "/") + "news/img/dd4b39.png");
	}
}
