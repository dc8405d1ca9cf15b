/*
 * A fragment pager adapter over a fixed fragment list, with tab titles that can be replaced.
 */
package com.app.zsha.widget.DragScrollLayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a DragScrollLayout's tab pager; the tab titles carry counts and are replaced with
 * setTitleList.
 */
public class DragScrollAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private List<String> mTitles;

    /**
     * The caller's lists are kept as they are, so later changes to them show through.
     */
    public DragScrollAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    public void setTitleList(List<String> titles) {
        mTitles = titles;
        // Notifies the pager's observers so the page titles are asked for again.
        notifyDataSetChanged();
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
    public CharSequence getPageTitle(int position) {
        // A missing title gives an empty string, so the title list may be shorter than the
        // fragment list.
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
