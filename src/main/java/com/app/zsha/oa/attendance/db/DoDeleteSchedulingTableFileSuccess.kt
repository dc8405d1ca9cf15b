/*
 * Success callback that discards the response string and just runs the no-argument onSuccess.
 */
package com.app.zsha.oa.attendance.db

internal class DoDeleteSchedulingTableFileSuccess(
        private val onSuccess: () -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke()
    }
}
