/*
 * Toasts the failure message, then runs the optional onError hook; the error code goes unused.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * description: 获取员工当天签到信息失败回调
 */
internal class CurrentSignInfoError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        message.toast()
        onError?.invoke()
    }
}
