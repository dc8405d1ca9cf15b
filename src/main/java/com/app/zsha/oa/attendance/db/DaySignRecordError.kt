/*
 * Toasts the failure message, then calls the optional onError hook; the code argument goes unused.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * description: 获取今日签到信息失败回调
 */
internal class DaySignRecordError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        message.toast()
        onError?.invoke()
    }
}
