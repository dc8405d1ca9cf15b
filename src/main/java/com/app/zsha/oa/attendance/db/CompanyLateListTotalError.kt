/*
 * Failure handler that calls onError if it is set, then passes the message to toast; the numeric
 * code is dropped.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

internal class CompanyLateListTotalError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
        error.toast()
    }
}
