/*
 * Forwards the day's attendance record, which may be null, unchanged to the onSuccess callback
 * given at construction.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.OAAttendanceRecordBean

/**
 * description: 获取今日签到信息成功回调
 */
internal class DaySignRecordSuccess(private val onSuccess: (OAAttendanceRecordBean?) -> Unit) : (OAAttendanceRecordBean?) -> Unit {
    override fun invoke(list: OAAttendanceRecordBean?) {
        onSuccess.invoke(list)
    }
}
