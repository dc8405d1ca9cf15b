/*
 * Overrides touch dispatch to move the first child by half the finger's travel once the scroll can
 * go no further in the drag's direction, and swallows those moves so the base scroll view doesn't
 * see them. On release or cancel, a nonzero offset is animated back to 0 over 300 ms. The base
 * view is then sent a cancel instead of the up. startY is the point the over-pull is measured from
 * and is -1 between gestures.
 */
package com.app.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A MyNestedScrollView whose content can be pulled past its top and bottom edges (at half the
 * finger's travel) and springs back on release. A pull past the top that springs back tells the
 * OnReboundEndListener.
 */
public class ReboundScrollView extends MyNestedScrollView {
    /**
     * The share of the finger's travel applied as offset: a 120 px pull moves the content 60 px.
     */
    private static final float DAMPING = 0.5f;
    private float startY = -1;
    private boolean pulledTop;

    public interface OnReboundEndListener {
        void onReboundTopComplete();
    }

    private OnReboundEndListener onReboundEndListener;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnReboundEndListener(OnReboundEndListener listener) {
        this.onReboundEndListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child there is nothing to move, so touches go straight to the base class.
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Until a down has set it, the first move becomes the anchor, giving dy 0.
                if (startY < 0) {
                    startY = ev.getY();
                }
                float dy = ev.getY() - startY;
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                if ((dy > 0 && atTop) || (dy < 0 && atBottom)) {
                    pulledTop = dy > 0;
                    content.setTranslationY(dy * DAMPING);
                    return true;
                }
                // While the view can still scroll, the anchor follows the finger, so an over-pull
                // counts only the travel past the edge. For example, scrolling up and then
                // reaching the top starts dy at 0 at that point.
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (content.getTranslationY() != 0) {
                    // Copied now so the end action reports the direction of this release, whatever
                    // a later gesture does to pulledTop.
                    final boolean top = pulledTop;
                    content.animate().translationY(0).setDuration(300).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (top && onReboundEndListener != null) {
                                onReboundEndListener.onReboundTopComplete();
                            }
                        }
                    }).start();
                    // The base view gets a cancel in place of the up, so the release after an
                    // over-pull doesn't act as a click or start a fling.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
