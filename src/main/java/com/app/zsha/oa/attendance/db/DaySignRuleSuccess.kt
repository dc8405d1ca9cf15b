/*
 * Hands the attendance shift data, which may be null, unchanged to onSuccess; any null handling is
 * left to that callback.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.OAAttendanceShiftBean

/**
 * description: 获取考勤组信息成功回调
 */
internal class DaySignRuleSuccess(private val onSuccess: (OAAttendanceShiftBean?) -> Unit) : (OAAttendanceShiftBean?) -> Unit {
    override fun invoke(list: OAAttendanceShiftBean?) {
        onSuccess.invoke(list)
    }
}
