/*
 * Pairs an optional payload with an integer view type, so a multi-type adapter can choose a layout
 * for each item through getItemType.
 */
package com.app.zsha.widget.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MultiItem<T>(
        val type: Int,
        val t: T? = null
) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
