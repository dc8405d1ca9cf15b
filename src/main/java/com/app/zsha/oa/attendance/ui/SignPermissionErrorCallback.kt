/*
 * A shared singleton function that takes a nullable message and an integer code. Callers get no
 * feedback from it.
 */
package com.app.zsha.oa.attendance.ui

internal object SignPermissionErrorCallback : ((String?, Int) -> Unit) {
    override fun invoke(msg: String?, code: Int) {
        // failures are ignored
    }
}
