/*
 * Dismisses the dialog on a button press; nothing else happens here.
 */
package com.app.zsha.oa.workorder.ui

import android.content.DialogInterface

internal object OnClickDialogDismissListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
