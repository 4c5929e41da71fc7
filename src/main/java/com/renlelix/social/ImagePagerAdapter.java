/*
 * Feeds the image pager a fixed page count given at construction and builds a new
 * ImagePageFragment for each position it asks for, passing only the index.
 */
package com.renlelix.social;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ImagePagerAdapter extends FragmentPagerAdapter {
    private final int pageCount;
 
    public ImagePagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.pageCount = count;        
    }
 
    @Override
    public int getCount() {
        return pageCount;
    }
 
    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(position);
    }
}
