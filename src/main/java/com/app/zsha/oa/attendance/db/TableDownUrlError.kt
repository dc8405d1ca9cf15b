/*
 * Handles errors from the table download URL request by running the callback before toasting the
 * message.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

private class TableDownUrlError(private val onError:(() -> Unit)?) : ((String, Int) -> Unit) {
    override fun invoke(msg: String, responseCode: Int) {
        onError?.invoke()
        toast(msg)
    }

}
