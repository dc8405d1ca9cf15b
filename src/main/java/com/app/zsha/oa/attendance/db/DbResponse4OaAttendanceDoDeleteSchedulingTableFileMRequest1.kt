package com.app.zsha.oa.attendance.db

internal class DbResponse4OaAttendanceDoDeleteSchedulingTableFileMRequest1(
        private val onSuccess: () -> Unit
) : (String) -> Unit {
    /**
     * The response body is discarded, so success carries no data.
     */
    override fun invoke(response: String) {
        onSuccess.invoke()
    }
}
