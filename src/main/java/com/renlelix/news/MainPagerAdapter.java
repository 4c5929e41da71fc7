/*
 * Serves the pages of MainActivity's pager straight from the activity's fragments list, with no
 * copy of its own. FragmentStatePagerAdapter may destroy pages that leave view and call getItem
 * again when they return, so the list must still hold them.
 */
package com.renlelix.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
	
	public MainPagerAdapter(MainActivity mainActivity,FragmentManager fm) {
		super(fm);
		this.mainActivity=mainActivity;
	}
	final MainActivity mainActivity;

	
	@Override
	public Fragment getItem(int i) {
		// getItem and getCount read the same list, so any change to fragments needs
		// notifyDataSetChanged.
		return mainActivity.fragments.get(i);
		
		
	}


	@Override
	public int getCount() {
		return mainActivity. fragments.size();
	}
}
