/*
 * Handles errors by running only the optional callback; the message is never shown.
 */
package com.app.zsha.oa.attendance.db

private class TotalNewRecordError(private val onError:(() -> Unit)?) : ((String, Int) -> Unit) {
    override fun invoke(p1: String, p2: Int) {
        onError?.invoke()
    }

}
