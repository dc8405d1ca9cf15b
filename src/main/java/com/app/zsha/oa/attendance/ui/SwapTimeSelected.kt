/*
 * Validates a picked day, stores it on the activity for SwapSubmitAction and shows it formatted.
 */
package com.app.zsha.oa.attendance.ui

import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.oa.util.OATimeUtils

class SwapTimeSelected(private val click: SwapTimeClickListener) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        // Divides by 1000 to turn the millisecond value into seconds, e.g. 1700000000000 becomes
        // 1700000000.
        val selectedTime = p1 / 1000
        val currentTime = OATimeUtils.getCurrentTimeStamp()
        // Equal or earlier times are rejected and selectedTime keeps its old value.
        if (selectedTime <= currentTime) {
            click.activity.toast("选择时间必须大于当天")
            return
        }
        click.activity.selectedTime = selectedTime
        val dateText = OATimeUtils.getTime3(selectedTime, "yyyy年MM月dd日")
        val tvSelectedTime = click.activity.findViewById<TextView>(R.id.swapTimeValue)
        tvSelectedTime.text = dateText
    }
}
