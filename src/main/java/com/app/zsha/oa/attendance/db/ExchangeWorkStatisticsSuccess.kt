/*
 * Passes the untyped result, of any type or null, unchanged to onSuccess.
 */
package com.app.zsha.oa.attendance.db

/**
 * description: 换休统计成功回调
 */
internal class ExchangeWorkStatisticsSuccess(private val onSuccess: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(baseBean: Any?) {
        onSuccess.invoke(baseBean)
    }
}
