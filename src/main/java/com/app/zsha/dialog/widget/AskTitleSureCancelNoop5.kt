/*
 * Stateless callback object with an empty invoke and no return value.
 */
package com.app.zsha.dialog.widget

private object AskTitleSureCancelNoop5 : () -> Unit {
    override fun invoke() {
    }
}
