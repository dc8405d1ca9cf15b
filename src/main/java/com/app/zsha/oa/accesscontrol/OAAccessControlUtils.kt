/*
 * Converts an HTML string into styled text, using the legacy-mode fromHtml overload on Android N
 * and later.
 */
package com.app.zsha.oa.accesscontrol

import android.os.Build
import android.text.Html

object OAAccessControlUtils {
    @JvmStatic
    fun formatText(content:String):CharSequence{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(content)
        }
    }
}
