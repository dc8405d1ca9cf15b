/*
 * Function object that closes the held dialog, if any, allowing state loss.
 */
package com.app.zsha.dialog.widget

class TransferCardDismiss(private val dialog: BaseNiceDialog?) :
    () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }

}
