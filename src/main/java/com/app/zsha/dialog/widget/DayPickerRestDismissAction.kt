/*
 * Callback that closes the given day picker dialog, if one exists.
 */
package com.app.zsha.dialog.widget

class DayPickerRestDismissAction(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismiss()
    }
}
