/*
 * Hands the fetched OAAttendanceSettingBean unchanged to the wrapped callback, adding no
 * processing of its own.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.OAAttendanceSettingBean

private class TodaySignRuleSuccess(private val onSuccess: ((OAAttendanceSettingBean) -> Unit)) : ((OAAttendanceSettingBean) -> Unit) {
    override fun invoke(value: OAAttendanceSettingBean) {
        onSuccess(value)
    }
}
