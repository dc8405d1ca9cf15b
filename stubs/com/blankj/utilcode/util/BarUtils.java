// Stand-in for AndroidUtilCode (its only served build needs androidx): the status bar's height, and a
// top margin of that height for a view drawn under it.
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public final class BarUtils {
    private static final int TAG_MARGIN_ADDED = 0x7f0b0f01;

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Adds the status bar height to the view's top margin, once. */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (view == null || view.getTag(TAG_MARGIN_ADDED) != null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight();
            view.setLayoutParams(lp);
            view.setTag(TAG_MARGIN_ADDED, true);
        }
    }
}
