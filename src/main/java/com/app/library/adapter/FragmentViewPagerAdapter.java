/*
 * Supplies a ViewPager with pages from a fixed list of fragments, in list order.
 * FragmentPagerAdapter takes each page's fragment from getItem and keys it by getItemId.
 */
package com.app.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages made of the given fragments, in order.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the fragment's identity hash, not its position, so a different fragment placed
        // at the same position gets its own id.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
