/*
 * Error callback that first invokes onError when present, then sends the error message to toast.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

internal class CompanyRestTimeError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
        error.toast()
    }
}
