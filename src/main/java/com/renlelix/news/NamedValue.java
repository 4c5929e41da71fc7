/*
 * Holds a name, a value and an extra string; only the name is trimmed, and a null name throws on
 * construction.
 */
package com.renlelix.news;

public class NamedValue {

	private String name;
	private String extra;
	private String value;

	public NamedValue(String name, String value, String extra)
	{
		this.name = name.trim();
		this.extra=extra;
		this.value=value;	
	}


	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
