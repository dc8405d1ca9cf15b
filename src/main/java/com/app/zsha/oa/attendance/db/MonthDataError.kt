/*
 * Takes no message or code and only runs the optional onError hook.
 */
package com.app.zsha.oa.attendance.db

/**
 * description: 获取员工月份状态信息失败回调
 */
internal class MonthDataError(private val onError: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onError?.invoke()
    }
}
