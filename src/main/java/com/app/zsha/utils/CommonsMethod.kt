/*
 * Builds a LinearLayoutManager that refuses vertical scrolling, by overriding canScrollVertically
 * to return false.
 */
package com.app.zsha.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class CommonsMethod {
    companion object {
        fun initVRecyclerViewManage(mContext: Context) = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }
}
