/*
 * Binds the rows of the shift-change history. Each row shows the remark, with fallback text when
 * it is null, the operator name after a label, and item.time converted to a string and formatted
 * by TimeUtil. Tapping a row hands its item to selectOfficeItem.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.attendance.bean.ShiftDynamicBean
import com.app.zsha.utils.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *考勤-班次-人员班次- 班次动态
 */

class OaAttendanceShiftDynamicAdapter(data: List<ShiftDynamicBean>) : BaseQuickAdapter<ShiftDynamicBean, BaseViewHolder>(R.layout.item_oa_attendance_shift_dynamic, data) {
    /**
     * item 点击
     */
    var selectOfficeItem: ((item: ShiftDynamicBean) -> Unit)? = null
    override fun convert(helper: BaseViewHolder, item: ShiftDynamicBean) {
        helper?.setText(R.id.user_shift_message, item.remark ?: "无")
                ?.setText(R.id.option_user_name, "操作者：" + item.name)
                ?.setText(R.id.option_use_time, TimeUtil.getDateChinaAndNum2Min(item.time.toString()))
                ?.setOnItemViewClickListener {
                    // Nothing happens when no callback has been assigned, because the call is made
                    // through ?.invoke.
                    selectOfficeItem?.invoke(item)
                }

    }
}
