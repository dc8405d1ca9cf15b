package com.app.zsha.oa.workorder.ui

import android.view.View
import com.app.zsha.utils.CustomDialog

/**
 * Flips the selected state of the builder's selectTV on each click, so repeated taps alternate it.
 */
internal class SelectToggleListener(private val builder: CustomDialog.Builder) : View.OnClickListener {
    override fun onClick(v: View?) {
        builder.selectTV.isSelected = !builder.selectTV.isSelected
    }
}
