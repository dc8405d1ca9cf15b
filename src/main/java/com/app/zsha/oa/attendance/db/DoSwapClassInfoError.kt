/*
 * Wraps an optional callback as a (message, code) error listener that ignores both arguments.
 */
package com.app.zsha.oa.attendance.db

internal class DoSwapClassInfoError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
    }
}
