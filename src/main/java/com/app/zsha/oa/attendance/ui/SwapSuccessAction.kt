/*
 * Success callback for the swap submission: it shows a toast, posts an EventBusMessage to
 * subscribers, then finishes the activity.
 */
package com.app.zsha.oa.attendance.ui

import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.extend.toast

class SwapSuccessAction(private val submit: SwapSubmitAction):(String)->Unit{
    override fun invoke(p1: String) {
        submit.activity.toast("交替换岗成功")
        EventBusUtils.post(EventBusMessage("调班"))
        submit.activity.finish()
    }
}
