/*
 * On failure, runs the optional onError first and then passes the error message to toast.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

internal class CompanyLateListError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
        error.toast()
    }
}
