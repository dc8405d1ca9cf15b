/*
 * Function object dismissing the dialog, if any, allowing state loss.
 */
package com.app.zsha.dialog.widget

class WorkOrderProgressValue2Dismiss(private val dialog: BaseNiceDialog?) : () -> Unit {
    override fun invoke() {
        dialog?.dismissAllowingStateLoss()
    }

}
