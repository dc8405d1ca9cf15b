/*
 * Success callback that forwards the response string as-is to onSuccess.
 */
package com.app.zsha.oa.attendance.db

internal class DoDepartmentCancelSuccess(
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
