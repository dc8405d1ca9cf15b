/*
 * Passes the untyped statistics result straight to the wrapped callback.
 */
package com.app.zsha.oa.attendance.db

private class RecordStatisticsSuccess(private val onSuccess: ((Any?) -> Unit)) : ((Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        onSuccess(p1)
    }
}
