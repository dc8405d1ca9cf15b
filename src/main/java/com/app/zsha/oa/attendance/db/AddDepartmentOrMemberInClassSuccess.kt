/*
 * Success callback that forwards the response string unchanged to the wrapped onSuccess function.
 */
package com.app.zsha.oa.attendance.db

internal class AddDepartmentOrMemberInClassSuccess(
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
