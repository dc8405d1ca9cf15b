package com.app.zsha.oa.attendance.db

/**
 * The response text is relayed verbatim to onSuccess.
 */
internal class DbResponse4OaAttendanceDoSwapClassInfoMShiftRequest1 (
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
