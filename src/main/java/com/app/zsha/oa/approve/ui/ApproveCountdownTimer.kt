/*
 * Shows a countdown in the activity's tv_count_down view, formatted by DownTimerUtils on each
 * tick. When time runs out it hides that view and reveals llUrgent.
 */
package com.app.zsha.oa.approve.ui

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.approve.utils.DownTimerUtils

import kotlin.jvm.internal.Ref

/**
 * 新的审批详情activity的倒计时Timer
 */
class ApproveCountdownTimer(private val activity: ApproveDetailsNewActivity, private val date: Ref.LongRef, millisInFuture:Long, countDownInterval:Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // The view is looked up again on every tick, and the `!!` throws if the current layout has
        // no tv_count_down.
        val tvCountDown = activity.findViewById<TextView>(R.id.tv_count_down)

        tvCountDown!!.text = DownTimerUtils.StaticParams.getCurrentDateFormat(millisUntilFinished)
    }

    override fun onFinish() {
        // llUrgent must already be set on the activity when the timer ends, or this throws.
        activity.llUrgent!!.visibility = View.VISIBLE

        val tvCountDown = activity.findViewById<TextView>(R.id.tv_count_down)
        tvCountDown!!.visibility = View.GONE
    }
}
