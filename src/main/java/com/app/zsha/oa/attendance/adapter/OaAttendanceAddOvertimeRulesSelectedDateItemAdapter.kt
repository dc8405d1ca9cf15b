/*
 * Lists the picked dates as year-month-day rows, each with a delete button. The button removes
 * that date from the adapter's own data list, reports it through onClickDeleteItem, then refreshes
 * every row.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.AddOverTimeSelectedDateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 选择加班时间规则——————选择日期——————item_adapter
 */
class OaAttendanceAddOvertimeRulesSelectedDateItemAdapter(data: MutableList<AddOverTimeSelectedDateBean>) :
        BaseQuickAdapter<AddOverTimeSelectedDateBean, BaseViewHolder>(R.layout.item_oa_attendance_add_overtime_selected_date_item, data) {

    var onClickDeleteItem: ((item: AddOverTimeSelectedDateBean, position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: AddOverTimeSelectedDateBean) {
        val position = helper.adapterPosition
        helper.setText(R.id.item_date_name, "${item.year}年${item.month}月${item.day}日")
        helper.setOnRxClickListener(R.id.imgDeleteBtn) {
            // The item is removed before the callback runs. The full refresh then rebinds all
            // rows, so each click listener gets a fresh position rather than one shifted by this
            // removal.
            data.removeAt(position)
            onClickDeleteItem?.invoke(item, position)
            this.notifyDataSetChanged()
        }
    }


}
