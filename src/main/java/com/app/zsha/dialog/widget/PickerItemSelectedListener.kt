/*
 * Item-selected listener that ignores the index and does nothing.
 */
package com.app.zsha.dialog.widget

import com.lvfq.pickerview.listener.OnItemSelectedListener

object PickerItemSelectedListener : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
    }

}
