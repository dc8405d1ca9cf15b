/*
 * Builds grid and linear RecyclerView layout managers whose canScrollVertically returns false, so
 * the list does not scroll vertically by itself; horizontal scrolling keeps the base class
 * behavior.
 */
package com.app.zsha.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager

object LayoutManagerUtil {
    fun getGridLayoutManager(ctx: Context, spanCount: Int): GridLayoutManager {
        return object:GridLayoutManager(ctx,spanCount){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    fun getLinearLayoutManager(ctx: Context): LinearLayoutManager {
        return object:LinearLayoutManager(ctx){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }
}
