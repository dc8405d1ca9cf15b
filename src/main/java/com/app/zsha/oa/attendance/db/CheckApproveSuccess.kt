/*
 * Success callback that forwards the possibly null response through the private deliver step to
 * onSuccess, unchanged.
 */
package com.app.zsha.oa.attendance.db

internal class CheckApproveSuccess(
        private val onSuccess: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        deliver(response)
    }

    private fun deliver(response: Any?) {
        onSuccess.invoke(response)
    }
}
