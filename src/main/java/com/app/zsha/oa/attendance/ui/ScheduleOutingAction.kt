/*
 * Hands a ScheduleOutingLaunch to the fragment's doAfterGetApproveType, which decides when it
 * runs.
 */
package com.app.zsha.oa.attendance.ui

internal class ScheduleOutingAction(val fragment: OAAttendanceScheduleFragment) : () -> Unit {
    override fun invoke() {
        fragment.doAfterGetApproveType(ScheduleOutingLaunch(this))
    }
}
