/*
 * Callback dismissing its dialog with state loss allowed; a null dialog is ignored.
 */
package com.app.zsha.dialog.widget

class CompanySalaryCardDismissAction(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }
}
