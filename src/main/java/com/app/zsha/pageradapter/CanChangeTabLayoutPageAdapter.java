package com.app.zsha.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments whose tabs carry custom title views; every page is redrawn on
 * notifyDataSetChanged so changed counts show.
 */
public class CanChangeTabLayoutPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public CanChangeTabLayoutPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
