/*
 * Lists dates as year-month-day text and passes a tapped date, with its bind-time position, to
 * selectOfficeItem.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.ResultDate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceCusBreakTheRulesItemAdapter(data: MutableList<ResultDate> ) :
    BaseQuickAdapter<ResultDate, BaseViewHolder>(
        R.layout.item_oa_attendance_add_cus_break_the_rules, data) {

    override fun convert(holder: BaseViewHolder, item: ResultDate) {
        val tPos = holder.adapterPosition

        holder.setText(R.id.dayValue,item.year+"年"+item.month+"月"+item.day+"日" )

        // Only the date text is clickable; with no callback set, a tap does nothing.
        holder.setOnRxClickListener(R.id.dayValue){
            this.selectOfficeItem?.invoke(item, tPos)
       }
    }

    // CALL BACK
    var selectOfficeItem: ((ResultDate, Int) -> Unit)? = null

}
