/*
 * Callable that closes the given dialog, if any, allowing state loss.
 */
package com.app.zsha.dialog.widget

class SignSuccessDismissFirst(private val dialog:BaseNiceDialog?) : () -> Unit{
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }

}
