/*
 * Pager adapter that creates one ArticleImageFragment per position and passes it only the index.
 */
package com.renlelix.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The page count is fixed at construction.
 */
public class ArticleImagesPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Positions 0 to pageCount - 1 each get a fragment, so this must equal the number of images
	 * those indexes refer to.
	 */
	private final int pageCount;
	public ArticleImagesPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);        
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
    	// FragmentPagerAdapter calls this only for a position with no existing fragment.
    	return ArticleImageFragment.newInstance(position);
    }
}
