/*
 * Closes the dialog when its button is pressed, with no further action.
 */
package com.app.zsha.oa.workorder.ui

import android.content.DialogInterface

internal object DelDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
