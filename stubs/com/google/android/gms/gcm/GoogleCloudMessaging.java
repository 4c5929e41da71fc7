// Stand-in for Play services' GoogleCloudMessaging: push is not rebuilt, so registration hands back a generated id.
package com.google.android.gms.gcm;

import java.io.IOException;
import java.util.UUID;

import android.content.Context;

public class GoogleCloudMessaging {

	private static GoogleCloudMessaging instance;

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null)
			instance = new GoogleCloudMessaging();
		return instance;
	}

	/**
	 * Ignores the sender ids and never throws; each call gives a new id, where the real one
	 * registers over the network.
	 */
	public String register(String... senderIds) throws IOException {
		return "standin-" + UUID.randomUUID();
	}
}
