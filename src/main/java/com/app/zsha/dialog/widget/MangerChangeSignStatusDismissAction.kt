/*
 * Dismisses the given dialog when invoked; does nothing without a dialog.
 */
package com.app.zsha.dialog.widget

class MangerChangeSignStatusDismissAction(val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }
}
