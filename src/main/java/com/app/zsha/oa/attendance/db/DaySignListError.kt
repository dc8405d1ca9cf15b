/*
 * Runs the optional onError hook first, then toasts the failure message; the error code is
 * ignored.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * description: 获取今日签到列表信息失败回调
 */
internal class DaySignListError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        onError?.invoke()
        message.toast()
    }
}
