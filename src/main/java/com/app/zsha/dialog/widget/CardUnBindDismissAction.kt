/*
 * Callback that dismisses its dialog allowing state loss; a null dialog does nothing.
 */
package com.app.zsha.dialog.widget

private class CardUnBindDismissAction(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }
}
