// Stand-in for the Facebook SDK 3 GraphUser: the Graph "me" answer.
package com.facebook.model;

import org.json.JSONObject;

/**
 * This is a subclass; the SDK's GraphUser is an interface that extends GraphObject.
 */
public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return getInnerJSONObject().optString("id", null);
	}

	public String getName() {
		return getInnerJSONObject().optString("name", null);
	}

	public String getUsername() {
		return getInnerJSONObject().optString("username", null);
	}
}
