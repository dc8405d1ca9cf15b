package com.app.zsha.oa.attendance.db

/**
 * Passes the server's response string through untouched to onSuccess.
 */
internal class DbResponse4OaAttendanceDoDepartmentCancelMShiftRequest1(
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
