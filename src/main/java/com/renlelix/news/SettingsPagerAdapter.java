/*
 * Adapter over the activity's pages list; it creates no fragments of its own and returns the
 * list's entries by index.
 */
package com.renlelix.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page per section, read from SettingsActivity.pages each time it is asked, so pages added
 * after the adapter is built are seen.
 */
public class SettingsPagerAdapter extends FragmentStatePagerAdapter {

	final SettingsActivity settingsActivity;

	public SettingsPagerAdapter(SettingsActivity settingsActivity, FragmentManager fm) {
		super(fm);
		this.settingsActivity = settingsActivity;
	}

	@Override
	public Fragment getItem(int i) {
		// i runs from 0 to getCount() - 1, so an index past the end of the list throws.
		return settingsActivity.pages.get(i);
	}

	@Override
	public int getCount() {
		// ViewPager expects notifyDataSetChanged after this count changes.
		return settingsActivity.pages.size();
	}
}
