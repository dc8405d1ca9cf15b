/*
 * ListView that stores a drop listener and a float view manager, and turns dropped list positions
 * into item indexes that leave out headers. isDragEnabled needs both the flag and a manager, so a
 * DragSortController must also be registered through setFloatViewManager.
 */
package com.app.zsha.oa.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可拖动排序的 ListView：拖动由 DragSortController 识别，松手时把起止位置交给 DropListener
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface FloatViewManager {
    }

    private DropListener mDropListener;
    private FloatViewManager mFloatViewManager;
    private boolean mDragEnabled;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        mFloatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled && mFloatViewManager != null;
    }

    /**
     * Package-private; called by DragSortController. With 1 header, 5 items and 1 footer, from 3
     * and to 6 become 2 and 4 (clamped from 5). Drops from a header or footer row, or onto the
     * same item, are ignored.
     */
    void drop(int from, int to) {
        int headers = getHeaderViewsCount();
        int count = getCount() - headers - getFooterViewsCount();
        from -= headers;
        to = Math.min(Math.max(to - headers, 0), count - 1);
        if (mDropListener != null && from >= 0 && from < count && from != to) {
            mDropListener.drop(from, to);
        }
    }
}
