package com.app.zsha.dialog.widget

/**
 * Callback that does nothing, for places that require an action.
 */
object FlowFilterNoopAction : () -> Unit {
    override fun invoke() {
    }
}
