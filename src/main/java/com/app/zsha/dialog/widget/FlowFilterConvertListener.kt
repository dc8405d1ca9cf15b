/*
 * Fills a filter dialog with option groups shown through FlowFilterAdapter, plus cancel, reset and
 * confirm buttons. The adapter and the reset action both get this listener and the dialog, so they
 * work on the same data, whose items' select flags hold the picks. Confirm checks those flags
 * against each group's minSelect before it dismisses and calls refresh. The title row shows only
 * in edit mode.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.R
import com.app.zsha.extend.toast

class FlowFilterConvertListener(val context: Context, val isEditModel: Boolean, val data: List<TitleFlowBean>
                                , val refresh: () -> Unit, val onItemTagSelect: ((pos: Int, vPos: Int, adapter: RecyclerViewAdapter<TitleFlowBean>?) -> Unit)?)
    : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        holder?.apply {
            setVisibility(R.id.tv_title, isEditModel)
            setOnRxClickListener(R.id.tv_title, FlowFilterNoopAction)
            setOnRxClickListener(R.id.dialog_cancel) { dialog?.dismiss() }
            setOnRxClickListener(R.id.tv_sure) {
                // Groups are checked in data order, and the check stops at the first group below
                // its minSelect, so only that group is named. For example, A (2 picked, min 1) and
                // B (0 picked, min 1) give a toast about B, and the dialog stays open.
                var totalSelectNum = 0
                for (bean in data) {
                    val items = bean.items
                    val count = items.filter {
                        it.select
                    }.size
                    totalSelectNum += count
                    if (count < bean.minSelect) {
                        toast(context, "${bean.title} 至少要选择 ${bean.minSelect} 个选项!")
                        return@setOnRxClickListener
                    }
                }
                // Even when every minimum is zero, at least one option overall must be picked.
                if (totalSelectNum == 0) {
                    toast(context, "请选择相应的选项!")
                    return@setOnRxClickListener
                }
                dialog?.dismiss()
                refresh()
            }
            val rv = getView<RecyclerView>(R.id.rv)
            rv.layoutManager = LinearLayoutManager(context)
            val adapter = FlowFilterAdapter(rv, context, intArrayOf(R.layout.dialog_item_title_flow_filter), this@FlowFilterConvertListener, dialog)
            // only groups that have options to pick from
            val withSubItems = data.filter {
                !it.items.isNullOrEmpty()
            }
            adapter.addAll(withSubItems)
            rv.adapter = adapter
            setOnRxClickListener(R.id.tv_reset, FlowFilterResetAction(rv, this@FlowFilterConvertListener, dialog))
        }
    }
}
