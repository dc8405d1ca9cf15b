/*
 * Turns a status code chosen for the attendance entry at pos into a sign-record change, always
 * behind a yes/no confirmation dialog. Codes "3" and "2" first ask for an hours-and-minutes amount
 * and preview a time shifted from the record's end or start. They then pass that amount to
 * changeSignRecord, while other codes pass none.
 */
package com.app.zsha.oa.attendance.ui

import com.app.widget.attendance.AttendanceMultiItem
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.dialog.widget.showInputHourMinDialog
import com.app.zsha.oa.util.OATimeUtils

internal class ChangeNormalStatusHandler(
        private val fragment: OAAttendanceMyNewFragment,
        private val pos: Int,
        private val record: AttendanceMultiItem.AttendanceItemBean?
) : (String) -> Unit {

    override fun invoke(status: String) {
        when (status) {
            "6" -> {
                fragment.context.showAskTitleSureCancelDialog("是否确认判定为旷工?") {
                    fragment.changeSignRecord(pos, status)
                }
            }
            "3" -> {
                // Amounts above 60 are split into hours and minutes, so 75 reads "1小时15分钟", while
                // exactly 60 stays "60分钟".
                fragment.context.showInputHourMinDialog { hourMin ->
                    val descText = if (hourMin > 60) {
                        "${hourMin / 60}小时${hourMin % 60}分钟"
                    } else {
                        "${hourMin}分钟"
                    }
                    // The preview moves back from endTime by the entered minutes: 30 subtracts
                    // 1,800,000 ms, so an 18:00 end previews 17:30.
                    val time = OATimeUtils.getLongTime(record?.endTime) - 60 * 1000 * hourMin
                    fragment.context.showAskTitleSureCancelDialog("是否更改未早退${descText}, \n早退时间为${OATimeUtils.getTime(time, "HH:mm")}?") {
                        fragment.changeSignRecord(pos, status, hourMin)
                    }
                }
            }
            "2" -> {
                fragment.context.showInputHourMinDialog { hourMin ->
                    val descText = if (hourMin > 60) {
                        "${hourMin / 60}小时${hourMin % 60}分钟"
                    } else {
                        "${hourMin}分钟"
                    }
                    // Same shift but added to startTime, so 15 minutes after a 09:00 start
                    // previews 09:15.
                    val time = OATimeUtils.getLongTime(record?.startTime) + 60 * 1000 * hourMin
                    fragment.context.showAskTitleSureCancelDialog("是否更改未迟到${descText}, \n迟到时间为${OATimeUtils.getTime(time, "HH:mm")}?") {
                        fragment.changeSignRecord(pos, status, hourMin)
                    }
                }
            }

            else -> {
                fragment.context.showAskTitleSureCancelDialog("是否确认判定为正常?") {
                    fragment.changeSignRecord(pos, status)
                }
            }
        }
    }

}
