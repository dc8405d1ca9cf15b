/*
 * Success callback that ignores the response string and runs onSuccess.
 */
package com.app.zsha.oa.attendance.db

internal class DoSetWorkSuccess(
        private val onSuccess: () -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke()
    }
}
