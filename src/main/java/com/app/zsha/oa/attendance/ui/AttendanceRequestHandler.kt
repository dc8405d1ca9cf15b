/*
 * Acts on a work record id. A null or blank id only shows a toast; any other id starts an
 * out-member record request, and AttendanceOutMemberCallback handles its result through this
 * handler's fragment.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.oa.biz.OAOutMemberRecordInfoBiz

class AttendanceRequestHandler(val fragment: OAAttendanceScheduleFragment) : (String?) -> Unit{
    override fun invoke(workRecordId: String?) {
        when {
            workRecordId.isNullOrBlank() -> fragment.toast("数据异常, 请在审批列表查看轨迹")
            else -> OAOutMemberRecordInfoBiz(AttendanceOutMemberCallback(this)).request(workRecordId )
        }
    }
}
