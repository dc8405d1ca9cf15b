/*
 * Fills a bottom-list dialog with a header showing headName, a cancel button, and a list of the
 * given SwapClassDataInfo entries by name. Tapping an entry passes its position and the entry to
 * onClickItem, if one is set, and then closes the dialog. Cancel only closes it.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.attendance.bean.SwapClassDataInfo
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class HeadCenterBottomConvertListener(private val context: Context, val headName: String?, val onClickItem: ((position: Int,item:SwapClassDataInfo) -> Unit)?, val list: ArrayList<SwapClassDataInfo>)
    : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        // A null headName shows the fixed placeholder text instead.
        holder?.setText(R.id.tv_member_name, headName ?: "无")
                ?.setOnRxClickListener(R.id.dialog_cancel) {
                    // dismissAllowingStateLoss lets the dialog close even after its host has saved
                    // instance state.
                    dialog?.dismissAllowingStateLoss()
                }
        val rv = holder?.getView<RecyclerView>(R.id.list)
        rv?.apply {
            adapter = object : RecyclerViewAdapter<SwapClassDataInfo>(this@HeadCenterBottomConvertListener.context, *intArrayOf(R.layout.dialog_oa_attendance_head_bottom_list_item)) {
                override fun onBindData(holder: EasyRVHolder?, position: Int, item: SwapClassDataInfo) {
                    holder?.setText(R.id.tv_item_value, item.name)
                            ?.setOnItemViewClickListener(View.OnClickListener {
                                // The callback runs first, and dismissal follows it.
                                onClickItem?.invoke(position, item)
                                dialog?.dismissAllowingStateLoss()
                            })
                }
            }.apply {
                addAll(this@HeadCenterBottomConvertListener.list)
            }
        }

    }
}
