/*
 * Shows a dialog listing the given strings, with each row's text produced by `getItemTitle` from
 * its position and value. Tapping a row closes the dialog and then passes the raw string, not the
 * produced text, to `select`. The cancel button appears only when `showCancel` is true.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.extend.setOnRxClickListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class SelectListConvertListener(private val context: Context,
                                private val showCancel: Boolean,
                                private val getItemTitle: (Int,String) -> String,
                                private val select: (String) -> Unit,
                                private val items: MutableList<String>) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        // The click listener is chained onto the holder returned by `setVisibility`, so it is
        // attached even when cancel is hidden.
        holder?.setVisibility(R.id.tv_cancel, showCancel)?.setOnRxClickListener(R.id.tv_cancel) {
            dialog?.dismissAllowingStateLoss()
        }
        val rvSelectList = holder?.getView<RecyclerView>(R.id.rv_list)
        rvSelectList?.setLayoutManager(LinearLayoutManager(context))
        rvSelectList?.setAdapter(object : RecyclerViewAdapter<String>(context, R.layout.item_dialog_select_list) {
            override fun onBindData(holder: EasyRVHolder?, position: Int, title: String?) {
                if(holder != null){
                    // the divider under the last row only shows when the cancel button follows it
                    val isLast = position == size - 1
                    // `title!!` throws if a null string reaches the adapter.
                    holder.setText(R.id.tv, getItemTitle(position,title!!))
                    holder.setVisible(R.id.v_line, !isLast || showCancel)
                    holder.setOnRxClickListener(R.id.tv, {
                        // Dismissal happens before `select` runs, so `select` is called while the
                        // dialog is already closing.
                        dialog?.dismissAllowingStateLoss()
                        select.invoke(title)
                    })
                }
            }
        }.apply { addAll(items) })
    }
}
