/*
 * Opens the activity's rest-day selection dialog for the swap cycle and passes SwapCycleSelected
 * as the callback for the chosen value.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.dialog.widget.showOaAttendanceSelectedRestDay

class SwapCycleDialogAction (val activity:OAAttendanceManageSchedulingClassTeamActivity):()->Unit{
    override fun invoke() {
        activity.showOaAttendanceSelectedRestDay(activity.data,null,"选择交替换岗周期",
                null,3,0f,1, SwapCycleSelected(this))
    }
}
