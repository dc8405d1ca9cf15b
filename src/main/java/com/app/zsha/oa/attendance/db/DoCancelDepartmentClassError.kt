/*
 * Error callback that ignores message and code, and only runs onError if it is non-null.
 */
package com.app.zsha.oa.attendance.db

internal class DoCancelDepartmentClassError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
    }
}
