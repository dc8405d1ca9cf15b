/*
 * Closes ApproveDetailsNewActivity as soon as a SetworkMessageReadBiz request returns, whether it
 * succeeded or failed, so closing never depends on the outcome.
 */
package com.app.zsha.oa.approve.ui

import com.app.zsha.biz.SetworkMessageReadBiz

/**
 * 新的审批详情activity的结果监听器
 */
class FinishOnResultListener(private val activity: ApproveDetailsNewActivity) : SetworkMessageReadBiz.OnCallbackListener {
    override fun onSuccess(response: String) {
        activity.finish()
    }

    override fun onFailure(msg: String, responseCode: Int) {
        activity.finish()
    }
}
