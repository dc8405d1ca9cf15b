/*
 * Debug entry screen that shows widget_activity_debug. testSchedule opens DebugScheduleActivity
 * using this activity as the context.
 */
package com.app.widget.debug

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.app.widget.R

class DebugActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_activity_debug)
    }

    fun testSchedule(view: View) {
        DebugScheduleActivity.launch(this)
    }

    fun testAttendance(view: View) {
    }
}
