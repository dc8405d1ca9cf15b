/*
 * Callback that dismisses its dialog allowing state loss; does nothing if null.
 */
package com.app.zsha.dialog.widget

private class ClassInfoDismissAction(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }
}
