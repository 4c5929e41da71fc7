// Stand-in for ActionBarSherlock's Menu: wraps a native menu.
package com.actionbarsherlock.view;

public class Menu {

	final android.view.Menu menu;

	public Menu(android.view.Menu menu) {
		this.menu = menu;
	}

	/** Null when the menu holds no item with this id. */
	public MenuItem findItem(int id) {
		android.view.MenuItem item = menu.findItem(id);
		return item == null ? null : new MenuItem(item);
	}
}
