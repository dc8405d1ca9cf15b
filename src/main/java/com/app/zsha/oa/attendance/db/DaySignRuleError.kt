/*
 * Toasts the failure message for the attendance-group request, then runs onError if one was
 * supplied.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * description: 获取考勤组信息失败回调
 */
internal class DaySignRuleError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        message.toast()
        onError?.invoke()
    }
}
