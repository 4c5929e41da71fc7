// Stand-in for the Facebook SDK 3 GraphObject: a Graph answer as JSON.
package com.facebook.model;

import org.json.JSONObject;

/**
 * This is a class built from its JSON; in the SDK, GraphObject is an interface made through
 * GraphObject.Factory.
 */
public class GraphObject {

	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public Object getProperty(String name) {
		return json.opt(name);
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
