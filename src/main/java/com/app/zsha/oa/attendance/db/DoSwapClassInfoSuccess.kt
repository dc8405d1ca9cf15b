/*
 * Success callback that hands the response string unchanged to the required onSuccess function.
 */
package com.app.zsha.oa.attendance.db

internal class DoSwapClassInfoSuccess (
        private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        onSuccess.invoke(response)
    }
}
