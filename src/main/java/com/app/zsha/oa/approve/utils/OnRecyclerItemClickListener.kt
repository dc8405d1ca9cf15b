/*
 * Turns raw RecyclerView touches into item click and long-click callbacks. Once the listener is
 * added to a RecyclerView, every intercepted event is fed to a GestureDetectorCompat. Its nested
 * listener finds the child view under the gesture and hands that child's ViewHolder to the
 * abstract onItemClick or onItemLongClick, which subclasses implement.
 */
package com.app.zsha.oa.approve.utils

import android.support.v4.view.GestureDetectorCompat
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * RecyclerView item 点击或长点击事件监听
 */
abstract class OnRecyclerItemClickListener(recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {
    private var mGestureDetector: GestureDetectorCompat? = null
    var recyclerView: RecyclerView?

    init {
        this.recyclerView = recyclerView
        // The detector needs the view's context to read the platform's tap and long-press timing.
        this.mGestureDetector = GestureDetectorCompat(recyclerView.context, ItemTouchHelperGestureListener(recyclerView, this))
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        mGestureDetector!!.onTouchEvent(e)
        // Returning false never claims the gesture, so RecyclerView does not call onTouchEvent for
        // this listener; detection happens here while scrolling and child views still get the
        // events.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (mGestureDetector != null) {
            mGestureDetector!!.onTouchEvent(e)
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * 手势监听
     */
    class ItemTouchHelperGestureListener(recyclerView: RecyclerView, onRecyclerItemClickListener: OnRecyclerItemClickListener) : GestureDetector.SimpleOnGestureListener() {
        val recyclerView: RecyclerView? = recyclerView
        private val onRecyclerItemClickListener: OnRecyclerItemClickListener? = onRecyclerItemClickListener

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            //监听点击事件
            if (recyclerView != null && onRecyclerItemClickListener != null) {
                // A tap on empty space finds no child and is ignored.
                val child = recyclerView!!.findChildViewUnder(e!!.x, e.y)
                if (child != null) {
                    val vh = recyclerView!!.getChildViewHolder(child)
                    if (onRecyclerItemClickListener != null) {
                        onRecyclerItemClickListener.onItemClick(vh)
                    }
                }
            }
            // The tap is reported as consumed to the detector only; the RecyclerView still
            // receives it because interception returns false.
            return true
        }

        override fun onLongPress(e: MotionEvent?) {
            //监听长按事件
            val child = recyclerView!!.findChildViewUnder(e!!.x, e.y)
            if (child != null) {
                if (onRecyclerItemClickListener != null) {
                    val vh = recyclerView!!.getChildViewHolder(child)
                    onRecyclerItemClickListener!!.onItemLongClick(vh)
                }
            }
        }
    }

    abstract fun onItemClick(vh: RecyclerView.ViewHolder)

    abstract fun onItemLongClick(vh: RecyclerView.ViewHolder)
}
