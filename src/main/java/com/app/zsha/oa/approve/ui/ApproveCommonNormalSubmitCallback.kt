/*
 * Receives the outcome of a normal approval submission from the common approval activity. Success
 * dismisses the loading dialog and builds a RequestHintDialog. That dialog's finish callback
 * broadcasts UPDATE_APPROVE, sets RESULT_OK and finishes the activity. Failure dismisses the
 * loading dialog and toasts the message.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity

import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.dialog.RequestHintDialog
import com.app.zsha.oa.biz.OAApproveCompanySubmitBiz
import com.app.zsha.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

internal class ApproveCommonNormalSubmitCallback(val activity: ApproveCommonActivity) : OAApproveCompanySubmitBiz.OnCallbackListener {
    override fun onSuccess() {
        activity.mLoadingDialog?.dismiss()
        RequestHintDialog(activity,
                object : RequestHintDialog.DialogOnFinsh {
                    override fun setDialogOnFinsh() {
                        if (activity.oAApproveDetailsBean != null) {
                            // A sticky post keeps this UPDATE_APPROVE message cached by EventBus,
                            // so a subscriber that registers after this activity closes still
                            // receives it.
                            EventBus.getDefault().postSticky(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                        }
                        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }

                })
    }

    override fun onFailure(msg: String, responseCode: Int) {
        activity.mLoadingDialog?.dismiss()
        ToastUtil.show(activity, msg)
    }

}
