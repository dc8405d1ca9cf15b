/*
 * Callback object that takes no arguments and does nothing when invoked.
 */
package com.app.zsha.dialog.widget

private object AskTitleSureCancelNoop1 : () -> Unit {
    override fun invoke() {
    }
}
