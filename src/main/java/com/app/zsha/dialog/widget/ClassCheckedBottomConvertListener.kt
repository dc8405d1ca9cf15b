/*
 * Binds a picker dialog whose list holds items of any type, labelled by the caller's getItemTitle
 * function. Tapping a row calls onItemClick with its position and item and then dismisses, while
 * the cancel button only dismisses. A fresh adapter filled from list is set on each convertView
 * call.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ClassCheckedBottomConvertListener(private val context: Context?,
                                        private val title: String? = null,
                                        private val getItemTitle: (item: Any) -> String,
                                        private val onItemClick: ((position: Int, item: Any) -> Unit)?,
                                        private val list: List<Any>) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        // A null title falls back to the built-in default label.
        holder?.setText(R.id.dialog_title, title ?: "选择调班班次")
                ?.setOnRxClickListener(R.id.tv_left_cancel, {
                    dialog?.dismissAllowingStateLoss()
                })
        (holder?.getView<RecyclerView>(R.id.recycler_view_dialog))?.adapter = object : RecyclerViewAdapter<Any>(context, *intArrayOf(R.layout.dialog_oa_attendance_check_class_list_item)) {
            override fun onBindData(holder: EasyRVHolder?, position: Int, item: Any) {
                // Items are typed Any, so getItemTitle must accept every element the caller puts
                // in list.
                holder?.setText(R.id.tv_class_value, getItemTitle.invoke(item))
                        ?.setOnItemViewClickListener(View.OnClickListener {
                            onItemClick?.invoke(position, item)
                            dialog?.dismissAllowingStateLoss()
                        })
            }
        }.apply {
            addAll(this@ClassCheckedBottomConvertListener.list)
        }
    }
}
