/*
 * Adjusts a TabLayout's tabs once its views exist. Each tab view in the strip loses its padding
 * and gets equal left and right margins, 10dp by default. The work is posted because the tab views
 * must exist before they can be changed.
 */
package com.app.zsha.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 收窄 TabLayout 指示线：给每个标签左右留出边距
 */
public class TabLayoutUtil {

    public static void reflex(TabLayout tabLayout) {
        reflex(tabLayout, tabLayout.getTabCount(), SizeUtils.dp2px(tabLayout.getContext(), 10f));
    }

    public static void reflex(TabLayout tabLayout, int tabCount) {
        reflex(tabLayout, tabCount, SizeUtils.dp2px(tabLayout.getContext(), 10f));
    }

    public static void reflex(final TabLayout tabLayout, final int tabCount, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The TabLayout's first child is taken to be the LinearLayout that holds the tab
                // views.
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount() && i < Math.max(tabCount, strip.getChildCount()); i++) {
                    View tab = strip.getChildAt(i);
                    // Padding is cleared so the margins alone set the space around each tab.
                    tab.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    // Setting the params again with setLayoutParams requests a new layout, which
                    // applies the margins.
                    tab.setLayoutParams(params);
                }
                tabLayout.invalidate();
            }
        });
    }
}
