/*
 * Builds a one-column list dialog of integer percentages from `data`. Cancel closes the dialog,
 * and tapping a row reports that row's value. Each row shows the number with a percent sign, plus
 * a divider that the last row hides.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.extend.setOnRxClickListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class SalaryGgjValueListener(private val context: Context,
                             private val listener: ((Int) -> Unit)?,
                             private val data:MutableList<Int>) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
        holder.setOnRxClickListener(R.id.tv_cancel) {
            dialog?.dismissAllowingStateLoss()
        }
        val ggjRecycleView = holder.getView<RecyclerView>(R.id.ggjRecycleView)
        ggjRecycleView.setLayoutManager(LinearLayoutManager(context))
        ggjRecycleView.setAdapter(object : RecyclerViewAdapter<Int>(context, R.layout.dialog_item_salary_ggj_filter) {
            override fun onBindData(holder: EasyRVHolder?, position: Int, bean: Int?) {
                // A value of 12 shows as "12%", and a null bean shows as "null%".
                holder?.setText(R.id.tv_title, "$bean%")
                // Visibility is set in both branches because a recycled row may still carry the
                // other state.
                if(position == mList.size -1){
                    holder?.setVisible(R.id.line, false)
                }else{
                    holder?.setVisible(R.id.line, true)
                }
                holder?.setOnRxClickListener(R.id.tv_title) {
                    // A null entry is shown, but tapping it does nothing and leaves the dialog
                    // open.
                    if(bean != null){
                        listener?.invoke(bean)
                        dialog?.dismissAllowingStateLoss()
                    }
                }
            }
        }.apply {
            addAll(data)
        })
    }

}
