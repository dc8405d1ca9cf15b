/*
 * Restarts location on the fragment, then passes RefreshCenterEvent(true) directly to the
 * fragment's own onMessageEvent.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.oa.attendance.event.RefreshCenterEvent

internal class InvalidSignRelocateAction(private val action: InvalidSignDialogAction) : () -> Unit {

    override fun invoke() {
        with(action.fragment) {
            initLocation()
            onMessageEvent(RefreshCenterEvent(true))
        }
    }

}
