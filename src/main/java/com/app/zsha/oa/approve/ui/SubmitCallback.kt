/*
 * Handles the outcome of an approval submit for the leave activity. On either result the
 * activity's loading dialog is closed. A failure shows the server message as a toast. A success
 * creates a hint dialog, and its finish callback closes the flow.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity

import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.dialog.RequestHintDialog
import com.app.zsha.oa.biz.OAApproveCompanySubmitBiz


class SubmitCallback(private val activity: LeaveApproveActivity) : OAApproveCompanySubmitBiz.OnCallbackListener {

    override fun onSuccess() {
        activity.mLoadingDialog?.dismiss()
        RequestHintDialog(
            activity,
            object : RequestHintDialog.DialogOnFinsh {

                // Posts UPDATE_APPROVE before finishing, so other subscribers can refresh. It then
                // returns RESULT_OK to the caller.
                override fun setDialogOnFinsh() {
                    EventBusUtils.post(
                        EventBusMessage(
                            EventBusConfig.UPDATE_APPROVE,
                            "刷新数据"
                        )
                    )
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        )
    }

    /**
     * The toast is shown before the loading dialog is dismissed. The activity stays open so the
     * user can retry.
     */
    override fun onFailure(msg: String, responseCode: Int) {
        ToastUtil.show(activity, msg)
        activity.mLoadingDialog?.dismiss()
    }

}
