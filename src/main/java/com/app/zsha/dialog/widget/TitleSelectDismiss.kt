/*
 * Callable that closes the held dialog, if present, allowing state loss.
 */
package com.app.zsha.dialog.widget

class TitleSelectDismiss(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }
}
