/*
 * Sets itself as the list's scroll listener in the constructor and forwards both scroll callbacks
 * to an outside listener. That outside listener is stored here rather than on the list. onScroll
 * records whether the last item is on screen, and onScrollStateChanged uses that flag when
 * scrolling goes idle. The adapter, item clicks and empty view pass straight through to the
 * refreshable view.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * PullToRefreshBase over a list or grid: it hands on the adapter and item clicks, shows an empty
 * view in the list's place, and tells an OnLastItemVisibleListener when a scroll stops with the
 * last item in view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the base constructor has built the refreshable view. Putting another listener
        // on the list directly would replace this one and stop both the last-item check and the
        // forwarding.
        getRefreshableView().setOnScrollListener(this);
    }

    public ListAdapter getAdapter() {
        return getRefreshableView().getAdapter();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public final void setEmptyView(View emptyView) {
        // An empty view not yet in any layout is added over the list inside the wrapper frame,
        // filling it. One that already has a parent stays where it is.
        if (emptyView != null && emptyView.getParent() == null) {
            getRefreshableViewWrapper().addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 20 items, first visible 15 and 5 visible, 15 + 5 >= 20 gives true. An
        // empty list never counts.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // The last-item callback comes before the forwarded state change.
        if (state == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, state);
        }
    }
}
