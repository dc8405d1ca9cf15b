package com.app.zsha.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;
import java.time.Duration;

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

    /**
     * Pulls a list down with a finger, as its user asking for a refresh does (ten moves of 300 pixels), lets the
     * refresh start, answers its request and lets it settle.
     */
    public static void pullDown(View rows) {
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 10, 50 + 300 * i, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 3050, 0));
        settle();
    }

    /**
     * Pulls a list up past its last row through the layout's own loading path (unlike pullUp, which only calls the
     * listener), lets the load start, answers its request and lets it settle.
     */
    public static void loadMore(SmartRefreshLayout layout) {
        layout.autoLoadMore();
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
