/*
 * Writes the chosen swap-cycle text into the swapCycleValue view, where SwapSubmitAction later
 * reads it back.
 */
package com.app.zsha.oa.attendance.ui

import android.widget.TextView
import com.app.zsha.R

class SwapCycleSelected(private val action: SwapCycleDialogAction):(String)->Unit {
    override fun invoke(p1: String) {
        val tvSelectedRestDay = action.activity.findViewById<TextView>(R.id.swapCycleValue)
        tvSelectedRestDay.text = p1
    }
}
