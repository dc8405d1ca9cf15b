/*
 * Receives each drag move of a RecyclerView item, from the dragged holder to the target holder.
 */
package com.app.zsha.callback;

import android.support.v7.widget.RecyclerView;

public interface  StartDragListener {

    void onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

}
