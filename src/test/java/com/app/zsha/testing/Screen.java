package com.app.zsha.testing;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;

/** The host's phone screen, 320x470: lays a screen's views out as a phone of that size would. */
public final class Screen {
    private Screen() {
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    /** Pulls a refresh layout up for its next page: hands its own load-more listener the layout. */
    public static void pullUp(View layout) throws Exception {
        Field more = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        more.setAccessible(true);
        ((OnLoadMoreListener) more.get(layout)).onLoadMore((SmartRefreshLayout) layout);
    }
}
