/*
 * Click listener that opens a day picker and passes SwapTimeSelected as the callback for the
 * chosen day.
 */
package com.app.zsha.oa.attendance.ui

import android.view.View
import com.app.zsha.dialog.widget.showDayPickerDialog

class SwapTimeClickListener(val activity: OAAttendanceManageSchedulingClassTeamActivity):View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.showDayPickerDialog(null, null, SwapTimeSelected(this))
    }
}
