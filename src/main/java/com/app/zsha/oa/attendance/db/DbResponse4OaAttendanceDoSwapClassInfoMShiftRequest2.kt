package com.app.zsha.oa.attendance.db

internal class DbResponse4OaAttendanceDoSwapClassInfoMShiftRequest2(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    /**
     * The failure text is never shown; only the optional callback is invoked.
     */
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
    }
}
