/*
 * Supplies a PopupWindow dismiss listener whose onDismiss takes no action.
 */
package com.app.zsha.oa.approve.ui

import android.widget.PopupWindow

internal object ApproveAttendancePopListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }

}
