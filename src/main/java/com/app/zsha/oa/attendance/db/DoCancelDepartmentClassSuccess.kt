/*
 * Success callback that relays the response string unchanged to onSuccess.
 */
package com.app.zsha.oa.attendance.db

internal class DoCancelDepartmentClassSuccess (
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
