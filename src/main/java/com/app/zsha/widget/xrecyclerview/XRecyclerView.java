/*
 * A RecyclerView that raises refresh and load-more events through a LoadingListener and swaps
 * itself with an empty view. A downward drag from the top that is longer than refreshDistance and
 * ends with the finger lifted calls onRefresh; settling to idle with the last item visible calls
 * onLoadMore. Either sets loading, which blocks both events until refreshComplete clears it. An
 * adapter observer keeps the empty view in step with the item count.
 */
package com.app.zsha.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 下拉刷新、滑到底部加载更多的 RecyclerView；无数据时显示 emptyView
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from an onRefresh or onLoadMore call until refreshComplete; if the owner never calls
     * refreshComplete, neither event fires again.
     */
    private boolean loading;
    private View emptyView;
    /**
     * Raw screen Y of the last ACTION_DOWN, or -1 while no gesture is tracked.
     */
    private float downY = -1;
    /**
     * Pull needed for a refresh: 60 dp in pixels, for example 180 px at density 3.
     */
    private final int refreshDistance;

    /**
     * Only change, insert and remove are observed, the notifications that can alter the item
     * count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** 结束刷新或加载更多 */
    public void refreshComplete() {
        loading = false;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // drives the empty check.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView == null) {
            return;
        }
        // A missing adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Exactly one of this list and the empty view is shown; with no empty view set, visibility
        // is left untouched.
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only once scrolling settles, never while a load is outstanding,
        // disabled, unlistened or without an adapter.
        if (state != SCROLL_STATE_IDLE || loading || !loadingMoreEnabled || loadingListener == null
                || getAdapter() == null) {
            return;
        }
        // Linear and grid managers report the last visible position; any other manager leaves last
        // at -1, so load-more never fires.
        LayoutManager lm = getLayoutManager();
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof GridLayoutManager) {
            last = ((GridLayoutManager) lm).findLastVisibleItemPosition();
        }
        // Fires when the final item is visible, for example last 19 with 20 items; requiring
        // children avoids firing on an empty layout.
        if (last >= 0 && last >= getAdapter().getItemCount() - 1 && lm.getChildCount() > 0) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point is recorded here too, because when a child handles ACTION_DOWN
            // onTouchEvent never sees it but may receive the later UP.
            downY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Refresh needs a tracked down, no outstanding load, the list already at its top
                // and a drag longer than refreshDistance, for example 200 px against 180 px.
                if (downY >= 0 && pullRefreshEnabled && !loading && loadingListener != null
                        && !canScrollVertically(-1) && e.getRawY() - downY > refreshDistance) {
                    loading = true;
                    loadingListener.onRefresh();
                }
                // Reset so a later UP without a fresh DOWN cannot reuse this start point.
                downY = -1;
                break;
            default:
                break;
        }
        // Every event still reaches RecyclerView, so normal scrolling is unaffected.
        return super.onTouchEvent(e);
    }
}
