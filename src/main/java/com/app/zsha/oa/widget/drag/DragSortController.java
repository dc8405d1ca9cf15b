/*
 * Turns touches on a DragSortListView into one drop call. A press on a visible handle view inside
 * a row starts tracking that row's position. Moves are consumed while tracking, and the release
 * reports the row under the finger as the target. mDragFrom holds the tracked position between
 * events and is reset after a release or any other action. Nothing happens unless sorting is
 * enabled here and dragging is enabled on the list.
 */
package com.app.zsha.oa.widget.drag;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 拖动识别：按下落在行内拖动把手（setDragHandleId）上时开始拖动，松手处的行为目标位置
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    private final DragSortListView mListView;
    /**
     * The id looked up inside each row; 0 until setDragHandleId is called.
     */
    private int mDragHandleId;
    private boolean mSortEnabled = true;
    /**
     * INVALID_POSITION whenever no drag is being tracked.
     */
    private int mDragFrom = AdapterView.INVALID_POSITION;

    public DragSortController(DragSortListView listView) {
        mListView = listView;
    }

    public void setDragHandleId(int id) {
        mDragHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the list handle the touch as usual.
        if (!mSortEnabled || !mListView.isDragEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press off a handle clears any earlier start.
                mDragFrom = onHandle(x, y) ? mListView.pointToPosition(x, y) : AdapterView.INVALID_POSITION;
                // Returning true keeps the list from scrolling or clicking on a press that starts
                // a drag.
                return mDragFrom != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_MOVE:
                return mDragFrom != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_UP:
                if (mDragFrom == AdapterView.INVALID_POSITION) {
                    return false;
                }
                int to = mListView.pointToPosition(x, y);
                if (to == AdapterView.INVALID_POSITION) {
                    // A release off every row drops at 0 when it is above the top (y below 0), and
                    // otherwise at the last position, for example 9 of 10 entries. drop then
                    // removes headers and clamps the value.
                    to = y < 0 ? 0 : mListView.getCount() - 1;
                }
                mListView.drop(mDragFrom, to);
                mDragFrom = AdapterView.INVALID_POSITION;
                return true;
            default:
                // Cancel and other actions end the drag without a drop.
                mDragFrom = AdapterView.INVALID_POSITION;
                return false;
        }
    }

    private boolean onHandle(int x, int y) {
        int position = mListView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return false;
        }
        // The child index is the position minus the first visible one, so position 7 with first
        // visible 5 is child 2.
        View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(mDragHandleId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The handle's bounds are moved into the list's coordinates, the same space
        // pointToPosition uses.
        Rect rect = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        mListView.offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }
}
