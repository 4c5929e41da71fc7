// Stand-in for ActionBarSherlock's SherlockFragmentActivity, over the native action bar and support 28's FragmentActivity.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class SherlockFragmentActivity extends FragmentActivity {

	private ActionBar actionBar;
	private MenuInflater menuInflater;

	/** Null when the theme gives the window no action bar. */
	public ActionBar getSupportActionBar() {
		if (actionBar == null && getActionBar() != null)
			actionBar = new ActionBar(getActionBar());
		return actionBar;
	}

	public MenuInflater getSupportMenuInflater() {
		if (menuInflater == null)
			menuInflater = new MenuInflater(getMenuInflater());
		return menuInflater;
	}

	// The framework calls the native callbacks; each hands on to the Sherlock-typed one that
	// subclasses override. FragmentActivity still dispatches the menu to fragments afterwards.
	@Override
	public final boolean onCreateOptionsMenu(android.view.Menu menu) {
		return onCreateOptionsMenu(new Menu(menu));
	}

	@Override
	public final boolean onPrepareOptionsMenu(android.view.Menu menu) {
		return onPrepareOptionsMenu(new Menu(menu));
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItem(item));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	/** False lets the item go on to the fragments and to the platform's Up handling. */
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
