/*
 * A ViewPager whose swiping can be switched off with setSlide(false).
 */
package com.app.zsha.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off (setSlide(false)); pages still change in code.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean mSlide = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With mSlide false the pager neither intercepts nor handles touches, so its children and
        // parents get the swipes, while setCurrentItem still changes pages.
        return mSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlide && super.onTouchEvent(ev);
    }
}
