/*
 * Shows a short toast, doing nothing for a null context or a null, empty or blank message.
 */
package com.app.lib_push.jpush

import android.content.Context
import android.widget.Toast

object ToastUtil {
    @JvmStatic
    fun show(context: Context?, msg: String?) {
        if (context != null  && !msg.isNullOrBlank()) {
            Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
