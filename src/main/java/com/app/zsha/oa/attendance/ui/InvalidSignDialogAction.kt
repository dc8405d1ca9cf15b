/*
 * Shows a confirm dialog on the fragment's context offering to relocate. Confirming it runs
 * InvalidSignRelocateAction, which reaches the fragment through this action.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog

internal class InvalidSignDialogAction(val fragment: OAAttendanceScheduleFragment) : () -> Unit {

    override fun invoke() {
        fragment.context.showAskTitleSureCancelDialog(
            "您未在签到范围内, 是否需要重新定位", "重新定位",
            sureListener = InvalidSignRelocateAction(this)
        )
    }
}
