/*
 * Toasts the failure message of the month sign-status request, then runs the optional onError
 * hook.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * description: 获取员工月份签到状态信息失败回调
 */
internal class MonthSignStatusError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        message.toast()
        onError?.invoke()
    }
}
