/*
 * On a successful sign-in, shows a fixed toast and then runs the optional callback, ignoring the
 * response.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

private class SignOvertimeSuccess(private var onSuccess: (() -> Unit)?) : ((Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        toast("打卡成功")
        onSuccess?.invoke()
    }
}
