/*
 * Copies each late_list entry's work flag and normal status onto the matching day in monthDates,
 * then passes the bean on.
 */
package com.app.zsha.oa.attendance.db

import com.app.widget.calendar.bean.DateBean
import com.app.zsha.oa.bean.TotalLateBean

/**
 * description: 用户获取员工月份签到状态信息成功回调
 */
internal class MonthSignStatusSuccess(private val monthDates: List<DateBean>, private val onSuccess: (TotalLateBean?) -> Unit) : (TotalLateBean?) -> Unit {
    override fun invoke(bean: TotalLateBean?) {
        if (bean != null && bean.late_list != null) {
            for (dayData in bean.late_list) {
                val date = monthDates.find {
                    // A day matches when solar[0], solar[1] and solar[2] equal the entry's year,
                    // mouth and day; entries with no match are skipped.
                    it.solar[0] == dayData.year && it.solar[1] == dayData.mouth && it.solar[2] == dayData.day
                }
                date?.run {
                    date.isWork = dayData.iswork
                    date.status = dayData.is_normal
                }
            }
        }
        // This call is reached even when the bean or its late_list is null.
        onSuccess.invoke(bean)
    }
}
