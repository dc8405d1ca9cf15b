/*
 * Dismisses whichever dialog it is attached to, whichever button was clicked.
 */
package com.app.zsha.oa.approve.ui

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }

}
