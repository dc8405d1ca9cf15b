/*
 * Click listener that dismisses its dialog allowing state loss, whichever view was clicked.
 */
package com.app.zsha.dialog.widget

import android.view.View

class PasswordInputDismissClickListener(private val dialog: BaseNiceDialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog?.dismissAllowingStateLoss()
    }
}
