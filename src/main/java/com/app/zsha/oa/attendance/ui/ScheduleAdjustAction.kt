/*
 * Hands a ScheduleAdjustLaunch to the fragment's doAfterGetApproveType, which decides when it
 * runs.
 */
package com.app.zsha.oa.attendance.ui

internal class ScheduleAdjustAction(val fragment: OAAttendanceScheduleFragment) : () -> Unit {
    override fun invoke() {
        fragment.doAfterGetApproveType(ScheduleAdjustLaunch(this))
    }
}
