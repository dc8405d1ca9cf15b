/*
 * Function object that dismisses the held dialog, allowing state loss.
 */
package com.app.zsha.dialog.widget

class SignSuccessDismissSecond( private val dialog:BaseNiceDialog?) : () -> Unit{
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }

}
