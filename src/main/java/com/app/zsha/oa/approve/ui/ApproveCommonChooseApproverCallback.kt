/*
 * Forwards approver-dialog clicks, together with the dialog, to the common approval activity's
 * handleApprover, apart from one position and flag combination.
 */
package com.app.zsha.oa.approve.ui

import com.app.zsha.oa.approve.dialog.ChooseApproverDialog

class ApproveCommonChooseApproverCallback(val dialog: ChooseApproverDialog, val activity: ApproveCommonActivity) : ChooseApproverDialog.CallbackListener {
    override fun onItemClick(position: Int, isChecker: Boolean) {
        if (position == 1 && isChecker == true) {
            // position 1 的 checker 条目不处理
        } else {
            activity.handleApprover(position, dialog)
        }
    }

}
