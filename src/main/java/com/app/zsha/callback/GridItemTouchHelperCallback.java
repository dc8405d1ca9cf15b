/*
 * ItemTouchHelper callback for grid reordering. Items can be dragged in all four directions and
 * swiping is disabled. Long-press dragging is off, so a drag only starts when code calls the
 * helper's startDrag. Each move is passed to the StartDragListener, which does the actual
 * reordering. A dragged item turns light gray, and after release its background is cleared and the
 * whole adapter is refreshed.
 */
package com.app.zsha.callback;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;

public class GridItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private RecyclerViewAdapter mAdapter;
    private StartDragListener draglistener;

    public GridItemTouchHelperCallback(StartDragListener dragListener, RecyclerViewAdapter adapter){
        draglistener =dragListener;
        mAdapter = adapter;
    }

    // 允许上下左右拖拽，不支持侧滑
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        if (draglistener!=null) {
            draglistener.onMove(recyclerView, viewHolder, target);
        }
        // Returning true reports the move as done even when no listener is set, so the helper
        // keeps tracking the drag.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * 条目被选中时变色
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When the state returns to idle, viewHolder is null, so only active drag states change
        // the color.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当用户松开后应该做的操作
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Color 0 is transparent, which clears the gray highlight set during the drag.
        viewHolder.itemView.setBackgroundColor(0);
        // Every item is rebound after the drop, so all positions reflect the reordered data.
        mAdapter.notifyDataSetChanged();
    }
}
