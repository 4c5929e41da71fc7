package com.renlelix.news;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer group: a title, a type compared against Category constants, and its child categories.
 */
public class DrawerSection {
	private String title;
	private int type;
	private List<Category> items = new ArrayList<Category>();

	public DrawerSection(String title, int type) {
		this.title = title;
		this.type = type;
	}

	/**
	 * Returns the live list; callers add children through it.
	 */
	public List<Category> getItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
