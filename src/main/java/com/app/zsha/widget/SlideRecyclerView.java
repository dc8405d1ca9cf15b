/*
 * A RecyclerView that lets one row at a time scroll sideways to reveal its last child as a menu.
 * Once a horizontal move passes the touch slop, the gesture is intercepted; onTouchEvent then
 * scrolls the touched row and, on release, snaps it open or shut. Each row should be a ViewGroup
 * whose last child sits past the visible width, because the menu width is taken from that child.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可左滑露出菜单的列表：行的最后一个子视图（如删除按钮）在行外，左滑该行露出，closeMenu 收回
 */
public class SlideRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private View mOpenItem;
    private View mTouchItem;
    private float mDownX;
    /**
     * True from the moment a slide is claimed until the finger lifts.
     */
    private boolean mSliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns 0 for non-ViewGroups and for rows with one child, so those rows cannot be dragged
     * open.
     */
    private static int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            return ((ViewGroup) item).getChildAt(((ViewGroup) item).getChildCount() - 1).getWidth();
        }
        return 0;
    }

    public void closeMenu() {
        if (mOpenItem != null) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mSliding = false;
            mTouchItem = findChildViewUnder(e.getX(), e.getY());
            // Touching a different row, or empty space, closes the open row first.
            if (mOpenItem != null && mOpenItem != mTouchItem) {
                closeMenu();
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && mTouchItem != null
                && Math.abs(e.getX() - mDownX) > mTouchSlop) {
            mSliding = true;
            // Claims the gesture, so children get no more events from it.
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding || mTouchItem == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(mTouchItem);
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // An open row starts from its menu width, so dragging right closes it. With a 200 px
            // menu, an open row moved 50 px to the right scrolls to 150.
            int start = mTouchItem == mOpenItem ? menu : 0;
            mTouchItem.scrollTo((int) Math.max(0, Math.min(menu, start + mDownX - e.getX())), 0);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // Snaps open only past half the menu width: with a 200 px menu, 120 opens and 90
            // closes.
            boolean open = mTouchItem.getScrollX() > menu / 2;
            mTouchItem.scrollTo(open ? menu : 0, 0);
            mOpenItem = open ? mTouchItem : null;
            mSliding = false;
        }
        return true;
    }
}
