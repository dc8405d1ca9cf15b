/*
 * Receives the result of an approval submission from the common approval activity. On success it
 * builds a RequestHintDialog whose finish callback broadcasts UPDATE_APPROVE, sets RESULT_OK and
 * closes the activity. On failure it shows the message with the toast extension. Unlike the other
 * submit callbacks, neither path dismisses the activity's loading dialog.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity

import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.dialog.RequestHintDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.biz.OAApproveCompanySubmitBiz

import org.greenrobot.eventbus.EventBus

/**
 * 加班审批申请
 */

internal class ApproveCommonSubmitOverWorkCallback(val activity: ApproveCommonActivity) : OAApproveCompanySubmitBiz.OnCallbackListener {
    override fun onSuccess() {
        RequestHintDialog(activity,
                object : RequestHintDialog.DialogOnFinsh {
                    override fun setDialogOnFinsh() {
                        // The plain, non-sticky default EventBus post is made only when the
                        // activity holds an oAApproveDetailsBean.
                        if (activity.oAApproveDetailsBean != null) {
                            EventBus.getDefault().post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                        }
                        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                        // The result is set before finish so the launching screen sees RESULT_OK.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }

                })
    }

    override fun onFailure(msg: String, responseCode: Int) {
        activity.toast(msg)
    }

}
