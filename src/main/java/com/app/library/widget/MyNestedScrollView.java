/*
 * Gives NestedScrollView a single settable scroll listener, which is passed the view itself and
 * the new and old x and y offsets in pixels.
 */
package com.app.library.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.app.library.interfase.ScrollViewListener;

/**
 * A NestedScrollView that reports every scroll change to a ScrollViewListener.
 */
public class MyNestedScrollView extends NestedScrollView {
    /**
     * Holds at most one listener. Setting another replaces it, and null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class's own handling runs before the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
