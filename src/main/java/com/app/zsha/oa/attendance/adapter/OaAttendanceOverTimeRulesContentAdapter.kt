/*
 * Shows overtime rules as a name and a pay-multiple label, and reports row taps through
 * selectOfficeItem.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.attendance.bean.OAOvertimeItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceOverTimeRulesContentAdapter(data: MutableList<OAOvertimeItemBean> ) :
    BaseQuickAdapter<OAOvertimeItemBean, BaseViewHolder>(
        R.layout.item_oa_attendance_overtime_rules_content, data) {

    override fun convert(holder: BaseViewHolder, item: OAOvertimeItemBean) {

        holder.setText(R.id.overtime_rules_name,item.name.toString())
            .setText(R.id.overtime_rules_value, getRulesMultiple(item.multiple))

        holder.setOnItemViewClickListener {
            // The callback takes no arguments, so the owner learns that a row was tapped but not
            // which one.
            this.selectOfficeItem?.invoke()
        }
    }

    /**
     * Matches the multiple string exactly: "0" means unpaid, and "1", "1.5", "2" and "3" map to
     * their multiple labels. Anything else, such as "1.0" or "2.5", returns an empty label.
     */
    fun  getRulesMultiple(multiple:String):String{
        when (multiple) {
            "0" ->  return  "无偿加班"
            "1" -> return "1倍"
            "1.5" -> return "1.5倍"
            "2" -> return  "2倍"
            "3" -> return "3倍"
        }
        return ""
    }


    // CALL BACK
    var selectOfficeItem: (() -> Unit)? = null

}
