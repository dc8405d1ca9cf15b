/*
 * Function object that dismisses the dialog, if any, allowing state loss.
 */
package com.app.zsha.dialog.widget

class UnBindSalaryCardBankDismiss(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }

}
