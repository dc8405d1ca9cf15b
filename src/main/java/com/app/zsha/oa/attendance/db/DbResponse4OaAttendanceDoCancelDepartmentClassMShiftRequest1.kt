package com.app.zsha.oa.attendance.db

/**
 * Forwards the response text as is; the caller does any parsing.
 */
internal class DbResponse4OaAttendanceDoCancelDepartmentClassMShiftRequest1 (
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
