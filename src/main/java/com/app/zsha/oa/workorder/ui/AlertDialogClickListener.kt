/*
 * Handles the confirm button of a work-order dialog by dismissing it, then cancelling, claiming or
 * giving up the order through the held activity. A bean with a nonblank parent_id and task_type 3
 * or 4 goes to destoryOrder whatever the type. Otherwise type 1 claims the order and any other
 * type gives it up. Each request shows the outcome in a toast and, on success, reloads details
 * with getDetailInfoMethod(false).
 */
package com.app.zsha.oa.workorder.ui

import android.content.DialogInterface
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.oa.biz.OATaskGiveUpBiz
import com.app.zsha.oa.biz.OATaskReceiveBiz
import com.app.zsha.utils.ToastUtil

internal class AlertDialogClickListener(private val activity: OAWorkOrderDetailsNewActivity, private val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        // A null mDetailBean makes parent_id null, which isNullOrBlank counts as blank, so control
        // skips to the type branch.
        if (!activity.mDetailBean?.parent_id.isNullOrBlank()) {
            if (activity.mDetailBean?.task_type == 3) {
                activity.destoryOrder()
                return
            }
            if (activity.mDetailBean?.task_type == 4) {
                activity.destoryOrder()
                return
            }
        }
        if (type == 1) {
            // Child type 2 is claimed through the activity's getTask instead of this request.
            if (null != activity.mDetailBean && 2 == activity.mDetailBean?.task_child_type) {
                activity.getTask()
                return
            }
            OATaskReceiveBiz(object : OATaskReceiveBiz.OnCallbackListener {
                override fun onSuccess() {
                    ToastUtil.show(activity.mContext, "工单领取成功")
                    activity.getDetailInfoMethod(false)
                }

                override fun onFailure(msg: String, responseCode: Int) {
                    ToastUtil.show(activity.mContext, "" + msg)
                }
            }).request(activity.mTaskId)
        } else {
            OATaskGiveUpBiz(object : OATaskGiveUpBiz.OnCallbackListener {
                override fun onSuccess() {
                    ToastUtil.show(activity.mContext, "工单已放弃")
                    // The lists of orders in progress reload without it, as after a delay or a report.
                    EventBusUtils.post(EventBusMessage(EventBusConfig.UP_TASK_DO_ING))
                    activity.getDetailInfoMethod(false)
                }

                override fun onFailure(msg: String, responseCode: Int) {
                    ToastUtil.show(activity.mContext, "" + msg)
                }
            }).request(activity.mTaskId)
        }
    }
}
