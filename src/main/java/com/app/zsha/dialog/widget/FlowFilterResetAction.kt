/*
 * Clears the selection of every tag in the listener's filter data, then redraws the whole filter
 * list. If the data is null, nothing is cleared, but the list still refreshes.
 */
package com.app.zsha.dialog.widget

import android.support.v7.widget.RecyclerView

class FlowFilterResetAction(private val rv: RecyclerView, private val listener: FlowFilterConvertListener, private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        listener.data?.let {
            it.forEach { title ->
                title.items.forEach { idName ->
                    idName.select = false
                }
            }
        }
        // A full rebind is needed because only the beans were changed, and each tag view reads its
        // selected state from its bean when bound.
        rv.adapter?.notifyDataSetChanged()
    }
}
