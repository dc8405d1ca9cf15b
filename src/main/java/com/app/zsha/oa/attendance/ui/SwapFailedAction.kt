/*
 * Failure callback for the swap submission; it shows a toast on the submitting activity.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.extend.toast

class SwapFailedAction(private val submit: SwapSubmitAction):()->Unit {
    override fun invoke() {
        submit.activity.toast("交替换岗失败")
    }
}
