/*
 * Stateless, shared dialog button listener that only dismisses the dialog it belongs to.
 */
package com.app.zsha.oa.approve.ui

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
