/*
 * Error callback that drops both message and code, and only calls onError when it is set.
 */
package com.app.zsha.oa.attendance.db

internal class DoDepartmentCancelError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
    }
}
