/*
 * Error callback that ignores its arguments and runs onError only when one was supplied.
 */
package com.app.zsha.oa.attendance.db

internal class DoPBMemberInClassError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
    }
}
