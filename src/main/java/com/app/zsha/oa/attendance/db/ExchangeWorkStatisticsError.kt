/*
 * Toasts the failure message of the exchange statistics request, then runs onError when one was
 * given.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * description: 换休统计失败回调
 */
internal class ExchangeWorkStatisticsError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        message.toast()
        onError?.invoke()
    }
}
