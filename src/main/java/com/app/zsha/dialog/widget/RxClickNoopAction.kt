/*
 * Callback object with no arguments whose invoke does nothing at all.
 */
package com.app.zsha.dialog.widget

private object RxClickNoopAction : () -> Unit {
    override fun invoke() {
    }
}
