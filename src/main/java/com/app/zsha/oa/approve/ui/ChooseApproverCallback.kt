/*
 * Forwards an approver choice from the dialog to the leave-approval activity, except when position
 * 1 is picked in checker mode.
 */
package com.app.zsha.oa.approve.ui

import com.app.zsha.oa.approve.dialog.ChooseApproverDialog

class ChooseApproverCallback(
    private val dialog: ChooseApproverDialog,
    private val activity: LeaveApproveActivity
) : ChooseApproverDialog.CallbackListener {

    override fun onItemClick(position: Int, isChecker: Boolean) {
        // Position 1 in checker mode is dropped; every other click reaches handleApprover.
        if (position == 1) {
            if (isChecker) {
                return
            }
        }
        activity.handleApprover(position, dialog)
    }

}
