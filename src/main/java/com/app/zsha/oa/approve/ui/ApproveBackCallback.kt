/*
 * Receives the result of an ApprovalBackBiz request for ApproveDetailsNewActivity. On success it
 * posts an UPDATE_APPROVE refresh event, sets RESULT_OK and closes the activity.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity

import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.oa.biz.ApprovalBackBiz

/**
 * 新的审批详情activity的撤回回调
 */
class ApproveBackCallback(private val activity: ApproveDetailsNewActivity) : ApprovalBackBiz.Callback {
    override fun onSuccess(response: String) {

        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Failure is ignored, so the activity stays open and shows no message.
     */
    override fun onFailure(msg: String, responseCode: Int) {
    }
}
