/*
 * Success callback that passes the response string straight through to onSuccess.
 */
package com.app.zsha.oa.attendance.db

internal class DoPBMemberInClassSuccess (
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
