/*
 * The constructor stacks a header strip, a frame holding the subclass-made refreshable view, and a
 * footer strip; the strips start at height 0 and the frame takes the rest by weight.
 * onInterceptTouchEvent takes over a gesture once the finger passes the touch slop toward an end
 * the Mode allows and the child can't scroll further that way. onTouchEvent then sets that strip's
 * height to half the travel. A release at or past full strip height calls startRefreshing, which
 * holds the strip open and calls the refresh listener that is set. onRefreshComplete closes both
 * strips. mPulling, mBeingDragged and mRefreshing carry the state between these steps.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around one scrollable view (the refreshable view) with a loading strip above
 * and below it. Pulling the view down at its top (or up at its end) stretches the strip; let go
 * past the strip's full height, it stays open and the refresh listener is called until
 * onRefreshComplete. Which ends may be pulled is the Mode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * True for the modes that let the top strip be pulled; showEnd does the same for the
         * bottom.
         */
        boolean showStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Splits the refresh by end: a pull down calls the first method, a pull up the second.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Divides the finger's travel into strip height: a 224 px drag opens the strip 112 px.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * Full strip height, 56 dp in pixels (168 px at density 3). A release at least this far starts
     * a refresh, and a refreshing strip is held at this height.
     */
    private final int mStripHeight;
    private final int mTouchSlop;
    /**
     * Indexed 0 for pulling, 1 for past the release point and 2 for refreshing, as label() reads
     * them. setLabels overwrites entries in place.
     */
    private final String[] mHeaderLabels = {"下拉刷新", "松开刷新", "正在刷新..."};
    private final String[] mFooterLabels = {"上拉加载更多", "松开加载更多", "正在加载..."};

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mInitialY;
    private boolean mBeingDragged;
    /** 1 while pulling or refreshing from the start, -1 from the end, 0 otherwise */
    private int mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStripHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createStrip(context);
        mFooter = createStrip(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The strips get height 0 so they start hidden. The wrapper's weight 1 with height 0 makes
        // it fill whatever the strips leave.
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Sets the first texts, which label() picks from the layout params the addView calls above
        // assign.
        updateLabels();
    }

    private static TextView createStrip(Context context) {
        TextView strip = new TextView(context);
        strip.setGravity(Gravity.CENTER);
        strip.setTextColor(0xFF666666);
        return strip;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        // A null mode falls back to pull-from-start.
        mMode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        // Enabling restores only the top pull, so a mode of BOTH or PULL_FROM_END set earlier is
        // replaced.
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // The two listener kinds exclude each other: setting one clears the other.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Labels of the top strip while pulling, past the release point and while refreshing; a
     * null keeps the default.
     */
    public void setRefreshLabel(String pullLabel, String releaseLabel, String refreshingLabel) {
        setLabels(mHeaderLabels, pullLabel, releaseLabel, refreshingLabel);
    }

    /**
     * The same for the bottom strip (pull up to load more).
     */
    public void setUpLoadLabel(String pullLabel, String releaseLabel, String refreshingLabel) {
        setLabels(mFooterLabels, pullLabel, releaseLabel, refreshingLabel);
    }

    private void setLabels(String[] labels, String... values) {
        // Each non-null value overwrites the label at the same index, then both strips' texts are
        // refreshed.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                labels[i] = values[i];
            }
        }
        updateLabels();
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Opens the top strip as if pulled and calls the refresh listener.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // Ignored while a refresh runs. Otherwise it opens the top strip and calls the listener as
        // a top pull would.
        if (!mRefreshing) {
            startRefreshing(1);
        }
    }

    public final void onRefreshComplete() {
        // Also called when a drag is released short of full height, so both strips close whichever
        // end was pulled.
        mRefreshing = false;
        mPulling = 0;
        setStripHeight(mHeader, 0);
        setStripHeight(mFooter, 0);
        updateLabels();
    }

    protected boolean isReadyForPullStart() {
        // The start is reached when the view can't scroll further up; subclasses may override this
        // test.
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, no gesture is taken, so the child scrolls normally and a
        // second refresh can't begin.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture's travel is measured from this down point.
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return mBeingDragged;
    }

    private void checkDragStart(MotionEvent event) {
        float dy = event.getY() - mInitialY;
        // For example, with a 24 px slop, a finger 30 px lower and the top reached, a pull from
        // the start begins. A drag past the slop that fails the checks stays unclaimed and is
        // checked again on the next move.
        if (dy > mTouchSlop && mMode.showStart() && isReadyForPullStart()) {
            mPulling = 1;
            mBeingDragged = true;
        } else if (dy < -mTouchSlop && mMode.showEnd() && isReadyForPullEnd()) {
            mPulling = -1;
            mBeingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        // Travel toward the pulled end, halved and never negative: mPulling -1 turns an upward
        // drag positive, so 150 px up from the end gives 75. With mPulling 0 it is 0.
        int distance = (int) (Math.max(0, (event.getY() - mInitialY) * mPulling) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                // Claims a down that reached this view, so the moves that follow also come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A gesture that reaches this view without being intercepted is checked for a drag
                // start on each move.
                if (!mBeingDragged) {
                    checkDragStart(event);
                }
                if (mBeingDragged) {
                    setStripHeight(mPulling > 0 ? mHeader : mFooter, distance);
                    updateLabels();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, with a 168 px strip, a 400 px drag gives 200 and starts a refresh,
                // while a 300 px drag gives 150 and closes again.
                if (mBeingDragged && distance >= mStripHeight) {
                    mBeingDragged = false;
                    startRefreshing(mPulling);
                } else {
                    mBeingDragged = false;
                    onRefreshComplete();
                }
                return true;
        }
        return false;
    }

    private void startRefreshing(int from) {
        // from is 1 for the top strip and -1 for the bottom one. The strip is opened and
        // relabelled before the listener runs, so isRefreshing is already true inside the
        // callback.
        mPulling = from;
        mRefreshing = true;
        setStripHeight(from > 0 ? mHeader : mFooter, mStripHeight);
        updateLabels();
        // OnRefreshListener gets both ends alike. Only OnRefreshListener2 tells them apart.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (from > 0) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setStripHeight(View strip, int height) {
        ViewGroup.LayoutParams lp = strip.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, so a move that keeps the same height
        // causes no relayout.
        if (lp.height != height) {
            lp.height = height;
            strip.setLayoutParams(lp);
        }
    }

    private void updateLabels() {
        mHeader.setText(label(mHeaderLabels, mHeader));
        mFooter.setText(label(mFooterLabels, mFooter));
    }

    private String label(String[] labels, View strip) {
        // While refreshing, both strips carry the refreshing text, including the closed one at
        // height 0.
        if (mRefreshing) {
            return labels[2];
        }
        // Shows the release text once the strip is at least full height (170 px of 168, say), and
        // the pull text otherwise.
        return strip.getLayoutParams() != null && strip.getLayoutParams().height >= mStripHeight ? labels[1] : labels[0];
    }
}
