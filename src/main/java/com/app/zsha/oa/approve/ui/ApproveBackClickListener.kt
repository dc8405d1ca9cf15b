/*
 * Dialog button listener that sends the current detail id through ApprovalBackBiz, with
 * ApproveBackCallback handling the reply.
 */
package com.app.zsha.oa.approve.ui

import android.content.DialogInterface

import com.app.zsha.oa.biz.ApprovalBackBiz

/**
 * 新的审批详情activity的撤回点击事件
 */
class ApproveBackClickListener(private val activity: ApproveDetailsNewActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        var biz = ApprovalBackBiz(ApproveBackCallback(activity))
        // Throws if mDetailBean is still null when the button is pressed.
        biz.request(activity.mDetailBean!!.id)
    }
}
