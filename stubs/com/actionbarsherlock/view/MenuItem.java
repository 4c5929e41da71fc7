// Stand-in for ActionBarSherlock's MenuItem: wraps a native menu item.
package com.actionbarsherlock.view;

import android.view.ActionProvider;

public class MenuItem {

	private final android.view.MenuItem item;

	public MenuItem(android.view.MenuItem item) {
		this.item = item;
	}

	public int getItemId() {
		return item.getItemId();
	}

	public MenuItem setVisible(boolean visible) {
		item.setVisible(visible);
		return this;
	}

	public MenuItem setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	/** The provider the menu XML names in android:actionProviderClass. */
	public ActionProvider getActionProvider() {
		return item.getActionProvider();
	}
}
