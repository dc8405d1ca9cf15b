/*
 * Error callback that ignores both message and code, and only runs onError when it is non-null.
 */
package com.app.zsha.oa.attendance.db

internal class AddDepartmentOrMemberInClassError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
    }
}
