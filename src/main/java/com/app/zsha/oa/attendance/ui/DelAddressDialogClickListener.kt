/*
 * Dismisses whichever dialog it is attached to on any button press, and does nothing when the
 * dialog is null.
 */
package com.app.zsha.oa.attendance.ui

import android.content.DialogInterface

object DelAddressDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
