/*
 * Success callback that passes the OACurrentAttendanceInfo response directly to onSuccess through
 * Kotlin's function-call syntax on the property.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.OACurrentAttendanceInfo

internal class CurrentSignInfoSuccess(
    private val onSuccess: (OACurrentAttendanceInfo) -> Unit
) : (OACurrentAttendanceInfo) -> Unit {
    override fun invoke(response: OACurrentAttendanceInfo) {
        onSuccess(response)
    }
}
