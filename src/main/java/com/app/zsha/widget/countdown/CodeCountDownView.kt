/*
 * Button that counts down before a verification code can be requested again. A start call builds
 * one CountDownTimer subclass and runs it: each tick disables clicking and shows the remaining
 * time, and the finish re-enables clicking with a retry prompt. isTimeCounting records whether a
 * run is active, and cancel, checkOK, reset and detaching from the window read or clear it.
 */
package com.app.zsha.widget.countdown

import android.content.Context
import android.os.CountDownTimer
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

/**
 * 验证码获取文本View
 */

class CodeCountDownView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatButton(ctx, attrs, defStyleAttr) {
    private val DEFAULT_TIME = 1000 * 60
    private val DEFAULT_INTERVAL = 1000
    private var isTimeCounting = false

    private var mTimeCount: TimeCount? = null

    /**
     * Runs for 60000 ms, ticking every 1000 ms.
     */
    fun start() {
        start(DEFAULT_TIME.toLong(), DEFAULT_INTERVAL.toLong())
    }

    /**
     * The argument is in seconds. Zero or less, or more than 20000, falls back to 60, so start(90)
     * runs 90000 ms and start(0) runs 60000 ms.
     */
    fun start(second: Int) {
        var second = second
        if (second <= 0) {
            second = DEFAULT_TIME / DEFAULT_INTERVAL
        }
        if (second > 1000 * 20) {
            second = DEFAULT_TIME / DEFAULT_INTERVAL
        }
        val a = (DEFAULT_INTERVAL * second).toLong()
        start(a, DEFAULT_INTERVAL.toLong())
    }

    /**
     * The timer is built only on the first call, so later calls restart it with its first duration
     * and interval, whatever values are passed.
     */
    fun start(millisInFuture: Long, countDownInterval: Long) {
        isTimeCounting = true
        if (mTimeCount == null) {
            mTimeCount = TimeCount(millisInFuture, countDownInterval)
        }

        mTimeCount?.start()
    }

    fun cancel() {
        mTimeCount?.cancel()
        isTimeCounting = false
    }

    /**
     * 验证码校验完成
     */
    fun checkOK() {
        mTimeCount?.cancel()
        isTimeCounting = false
        setText("已校验成功!")
    }

    fun reset() {
        // Leaves the countdown text alone while a run is active.
        if (!isTimeCounting) {

            setClickable(true)
            setText("请重新获取")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isTimeCounting = false
        cancel()
    }

    /* 内部使用 CountDownTimer 方式倒计时*/
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            this@CodeCountDownView.setText("点击重新获取")
            this@CodeCountDownView.isClickable = true
            isTimeCounting = false
        }

        override fun onTick(millisUntilFinished: Long) {
            this@CodeCountDownView.isClickable = false
            this@CodeCountDownView.text = "${getTime(millisUntilFinished)}重新获取"


        }
    }

    /**
     * @param millisUntilFinished 毫秒值数

     * @return 剩余时间文本，如 45s、2min、2min5s
     */
    private fun getTime(millisUntilFinished: Long): String {
        // Counts whole seconds left: 125000 ms gives 125 and shows 2min5s, 120000 ms shows 2min,
        // and 45000 ms shows 45s.
        val count = millisUntilFinished / 1000
        return if (count < 60) {
            "${count % 60}s"
        } else {
            val s = count % 60
            if (s == 0L) {
                "${count / 60}min"
            } else {
                "${count / 60}min${s}s"
            }
        }
    }
}
