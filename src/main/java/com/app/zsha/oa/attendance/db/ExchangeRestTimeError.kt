/*
 * Only calls the optional onError hook; the message and code are discarded without any toast.
 */
package com.app.zsha.oa.attendance.db

/**
 * description: 获取换休时间失败回调
 */
internal class ExchangeRestTimeError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        onError?.invoke()

    }
}
