/*
 * Supplies the article pager with one ArticleSliderFragment per index, from 0 to count minus 1,
 * built on demand. The page count is fixed when the adapter is constructed, and each page reads
 * its own article through its index.
 */
package com.renlelix.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter{

	private final int count;

	public ArticlePagerAdapter(FragmentManager fm, int count) {
	super(fm);
	this.count = count;
	}

	//POSITION_NONE makes the pager recreate its pages on notifyDataSetChanged()
	@Override
	public int getItemPosition(Object object) {
	return POSITION_NONE;
	}

	@Override
	public int getCount() {
	return count;
	}

	@Override
	public Fragment getItem(int position) {
	return ArticleSliderFragment.newInstance(position);
	}

}
