/*
 * Does nothing when a popup window is dismissed.
 */
package com.app.zsha.oa.approve.ui

import android.widget.PopupWindow

object PopupDismissListener : PopupWindow.OnDismissListener {

    override fun onDismiss() {
    }

}
