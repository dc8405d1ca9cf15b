/*
 * Callback receiving a NestedScrollView's new and previous scroll positions.
 */
package com.app.library.interfase;

import android.support.v4.widget.NestedScrollView;

public interface ScrollViewListener {

    void onScrollChanged(NestedScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
