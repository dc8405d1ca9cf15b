package com.app.library.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.library.adapter.FragmentViewPagerAdapter;

import java.util.Arrays;

/**
 * Ties a ViewPager of fragments to its tab bar: a RadioGroup whose buttons select the pages and
 * a cursor image that slides under the selected tab. Page changes are handed on to the screen's
 * own listener.
 */
public class SlidePagerCommon implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private RadioGroup mRadioGroup;
    private int[] mRadioIds;
    private ImageView mCursor;
    private View[] mTabs;

    public SlidePagerCommon(Context context) {
    }

    public void buildViewPager(FragmentManager fm, ViewPager viewPager, Fragment... fragments) {
        mViewPager = viewPager;
        viewPager.setAdapter(new FragmentViewPagerAdapter(fm, Arrays.asList(fragments)));
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.addOnPageChangeListener(this);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * The buttons, in page order, of the group that switches the pages.
     */
    public void addSlideRadioId(RadioGroup radioGroup, int... radioIds) {
        mRadioGroup = radioGroup;
        mRadioIds = radioIds;
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The cursor image and the tab views, in page order, that it slides under.
     */
    public void addCursor(ImageView cursor, View... tabs) {
        mCursor = cursor;
        mTabs = tabs;
    }

    public void slideCursor(final int position) {
        if (mCursor == null || mTabs == null || position < 0 || position >= mTabs.length) {
            return;
        }
        final View tab = mTabs[position];
        tab.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mCursor.getLayoutParams();
                if (lp != null && tab.getWidth() > 0 && lp.width != tab.getWidth()) {
                    lp.width = tab.getWidth();
                    mCursor.setLayoutParams(lp);
                }
                mCursor.animate().translationX(tab.getLeft()).setDuration(200).start();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mRadioIds == null || mViewPager == null) {
            return;
        }
        for (int i = 0; i < mRadioIds.length; i++) {
            if (mRadioIds[i] == checkedId && mViewPager.getCurrentItem() != i) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Checks the page's button, moves the cursor and tells the screen's listener.
     */
    @Override
    public void onPageSelected(int position) {
        if (mRadioGroup != null && mRadioIds != null && position >= 0 && position < mRadioIds.length) {
            View radio = mRadioGroup.findViewById(mRadioIds[position]);
            if (radio instanceof RadioButton && !((RadioButton) radio).isChecked()) {
                ((RadioButton) radio).setChecked(true);
            }
        }
        slideCursor(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
