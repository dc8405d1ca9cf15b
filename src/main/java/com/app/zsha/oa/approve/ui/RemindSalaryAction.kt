/*
 * Function object the detail activity invokes to send a reminder for the current record through
 * DbResponse4OaSalary, toasting either the error text or a success message.
 */
package com.app.zsha.oa.approve.ui

import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.salary.db.DbResponse4OaSalary

/**
 * 新的审批详情activity的催款事件
 */
class RemindSalaryAction(val activity: ApproveDetailsNewActivity) : (() -> Unit) {
    override fun invoke() {
        // 发起催款
        if (activity.requestLoadingDialog == null) {
            // The loading dialog is created once and stored on the activity, so later invocations
            // reuse it.
            activity.requestLoadingDialog = RequestLoadingDialog(activity)
            activity.requestLoadingDialog?.setLoading_msg("提交")
        }

        // Nothing is sent when the detail or its id is null.
        activity.mDetailBean?.id?.let { id ->
            DbResponse4OaSalary.mDoRemindSalaryManager(id, activity.requestLoadingDialog,
                    { s1, _ -> activity.toast(s1) },
                    { _ ->
                        activity.toast("发起付款提醒成功")
                        // 催款成功
                    }
            )
        }

    }
}
