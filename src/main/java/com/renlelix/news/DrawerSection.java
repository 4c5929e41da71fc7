/*
 * Holds one drawer group: a title, a type code that the adapter compares with Category constants,
 * and a list of Category children that callers fill through getItems.
 */
package com.renlelix.news;

import java.util.ArrayList;
import java.util.List;

public class DrawerSection {
	private String title;
	private int type;
	/**
	 * Created empty and returned itself by getItems, so callers add children to this list
	 * directly.
	 */
	private List<Category> items = new ArrayList<Category>();

	public DrawerSection(String title, int type) {
		this.title = title;
		this.type = type;
	}

	public List<Category> getItems() {
		return items;
	}

	/**
	 * The section's sources: its children without the customize and add entries (ids from
	 * NEWS_CUSTOMIZE_ID up).
	 */
	public ArrayList<Category> getCategories() {
		ArrayList<Category> categories = new ArrayList<Category>();
		for (Category category : items) {
			if (category.getCategoryId() < Category.NEWS_CUSTOMIZE_ID)
				categories.add(category);
		}
		return categories;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
