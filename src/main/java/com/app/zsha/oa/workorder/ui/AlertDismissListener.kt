/*
 * Closes the dialog when its button is pressed and does nothing else.
 */
package com.app.zsha.oa.workorder.ui

import android.content.DialogInterface

internal object AlertDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
