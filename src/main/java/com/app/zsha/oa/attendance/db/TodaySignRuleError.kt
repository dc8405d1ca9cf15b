/*
 * Handles errors when loading today's sign rule by running the optional callback, then toasting
 * the message.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

private class TodaySignRuleError(private val onError: (() -> Unit)?) : ((String, Int) -> Unit) {
    override fun invoke(msg: String, code: Int) {
        onError?.invoke()
        toast(msg)
    }

}
