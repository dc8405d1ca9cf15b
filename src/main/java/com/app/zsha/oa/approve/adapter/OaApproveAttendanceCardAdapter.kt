/*
 * Lists attendance recheck entries, each showing its date, an on-duty or off-duty label with the
 * matching time, and a delete button. Tapping delete first calls removeItemListener with the item
 * and its position, then removes that index from the adapter data and redraws the whole list.
 */
package com.app.zsha.oa.approve.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.approve.ui.record.bean.ApproveAttendanceRecheckBean
import com.app.zsha.oa.util.OATimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaApproveAttendanceCardAdapter(data: MutableList<ApproveAttendanceRecheckBean>) :
    BaseQuickAdapter<ApproveAttendanceRecheckBean, BaseViewHolder>(R.layout.item_oa_attendance_approve_card_num_item, data) {
    override fun convert(holder: BaseViewHolder, item: ApproveAttendanceRecheckBean) {
        var time = OATimeUtils.getTime(item.time, "yyyy-MM-dd")
        // Type "2" selects the off-duty label and eTime; any other value, null included, selects
        // on-duty and sTime.
        val typeName = if (item.type == "2") "下班时间" else "上班时间"
        val stime = if (item.type == "2") item.eTime else item.sTime
        val cardNumName = if (item.type == "2") "下" else "上"
        // Read at bind time and captured by the delete click handler below.
        val adapterPosition = holder.adapterPosition
        holder.setText(R.id.work_card_time, "$time $typeName $stime")
            .setText(R.id.work_card_type_name, cardNumName)
            .setOnRxClickListener(R.id.work_card_delete) {
                // Called before removal, so the listener still finds the item at this index in
                // data.
                removeItemListener?.invoke(item,adapterPosition)
                data.removeAt(adapterPosition)
                notifyDataSetChanged()
            }
    }

    var removeItemListener: ((ApproveAttendanceRecheckBean,Int) -> Unit)? = null
}
