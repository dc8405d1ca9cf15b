/*
 * Error callback that runs onError when it is non-null, then passes the error text to toast;
 * errorCode is ignored.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

internal class DoDeleteSchedulingTableFileError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
        error.toast()
    }
}
