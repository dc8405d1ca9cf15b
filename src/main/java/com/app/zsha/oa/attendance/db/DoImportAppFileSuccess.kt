/*
 * Success callback that routes the nullable response through the private deliver method into
 * onSuccess, without changing it.
 */
package com.app.zsha.oa.attendance.db

/**
 * 接口名称：import app file
 */
internal class DoImportAppFileSuccess(
        private val onSuccess: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        deliver(response)
    }

    private fun deliver(response: Any?) {
        onSuccess.invoke(response)
    }
}
