/*
 * Callable that dismisses the given dialog, allowing state loss, when present.
 */
package com.app.zsha.dialog.widget

class VaultSelectedBankDismiss(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }

}
