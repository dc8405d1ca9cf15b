/*
 * Handles statistics errors by toasting the message before running the optional callback.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

private class RecordStatisticsError(private val onError:(() -> Unit)?) : ((String, Int) -> Unit) {
    override fun invoke(msg: String, responseCode: Int) {
        toast(msg)
        onError?.invoke()
    }
}
