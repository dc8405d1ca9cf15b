/*
 * Adapts a no-argument lambda to a View click listener, ignoring the view.
 */
package com.app.widget.schedule

import android.view.View

internal class ActionTextClickListener(private val onClickListener: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClickListener()
    }
}
