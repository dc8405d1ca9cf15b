/*
 * Single shared error handler that toasts the message and ignores the code.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

internal object SignOvertimeError : ((String, Int) -> Unit) {
    override fun invoke(msg: String, code: Int) {
        toast(msg)
    }
}
