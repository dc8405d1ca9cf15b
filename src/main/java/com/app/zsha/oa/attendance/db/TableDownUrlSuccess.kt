/*
 * Hands the returned URL string unchanged to the wrapped callback.
 */
package com.app.zsha.oa.attendance.db

private class TableDownUrlSuccess(private val onSuccess:((String) -> Unit)) : ((String) -> Unit) {
    override fun invoke(p1: String) {
        onSuccess(p1)
    }
}
