/*
 * Hands a ScheduleLeaveTypeOneLaunch to the fragment's doAfterGetApproveType, which decides when
 * it runs.
 */
package com.app.zsha.oa.attendance.ui

internal class ScheduleLeaveTypeOneAction(val fragment: OAAttendanceScheduleFragment) : () -> Unit {
    override fun invoke() {
        fragment.doAfterGetApproveType(ScheduleLeaveTypeOneLaunch(this))
    }
}
