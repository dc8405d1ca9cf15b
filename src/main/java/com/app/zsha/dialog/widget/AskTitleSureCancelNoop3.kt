/*
 * No-argument callback object whose invoke returns immediately, doing nothing.
 */
package com.app.zsha.dialog.widget

private object AskTitleSureCancelNoop3 : () -> Unit {
    override fun invoke() {
    }
}
