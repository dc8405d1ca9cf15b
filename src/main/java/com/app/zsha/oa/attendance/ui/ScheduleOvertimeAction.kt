/*
 * Hands a ScheduleOvertimeLaunch to the fragment's doAfterGetApproveType, which decides when it
 * runs.
 */
package com.app.zsha.oa.attendance.ui

internal class ScheduleOvertimeAction(val fragment: OAAttendanceScheduleFragment) : () -> Unit {
    override fun invoke() {
        fragment.doAfterGetApproveType(ScheduleOvertimeLaunch(this))
    }
}
