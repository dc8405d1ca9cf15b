/*
 * Zero-argument callback that dismisses the held dialog, allowing state loss.
 */
package com.app.zsha.dialog.widget

class YearDialogDismissAction(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }

}
