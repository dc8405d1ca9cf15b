/*
 * Marks calendar days as workdays or not from the server's month reply, then hands the reply on.
 */
package com.app.zsha.oa.attendance.db

import com.app.widget.calendar.bean.DateBean
import com.app.zsha.oa.attendance.bean.OAAttendanceMonthDayBean

private class MonthWorkStatusSuccess(
    private val monthDate: MutableList<DateBean>,
    private val onSuccess: ((OAAttendanceMonthDayBean?) -> Unit)
) : ((OAAttendanceMonthDayBean?) -> Unit) {
    override fun invoke(bean: OAAttendanceMonthDayBean?) {
        bean?.detail?.forEach {
            // Days match when solar[0], solar[1] and solar[2] equal year, month and day; unmatched
            // days are skipped, and a null bean or detail still reaches onSuccess.
            monthDate.find { bean ->
                bean.solar[0] == it.year &&
                bean.solar[1] == it.month &&
                bean.solar[2] == it.day
            }?.let { _bean ->
                _bean.isWork = it.isWork
            }
        }
        onSuccess(bean)
    }
}
