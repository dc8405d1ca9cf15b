/*
 * Builds a geo URI from optional coordinates and a free-text address query, then opens it in
 * whichever installed app handles ACTION_VIEW, or shows a short toast when no app can.
 */
package com.app.zsha.oa.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object GeoUtil {
    fun openGeoByAddress(
        activity: Activity,
        address: String,
        lat: String? = "0.0",
        lng: String? = "0.0"
    ) {
        // Null or blank coordinates become "0". "%" is escaped before "#" and "&" so that their
        // new escapes are not escaped again, e.g. "A#1&B" becomes "A%231%26B".
        val uri = Uri.parse(
            "geo:${if (lat.isNullOrBlank()) "0" else lat}," +
                    "${if (lng.isNullOrBlank()) "0" else lng}?" +
                    "q=${address.replace("%", "%25").replace("#", "%23").replace("&", "%26")}"
        )

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Checking resolveActivity first keeps startActivity from being called when no activity
        // matches, which would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) == null) {
            Toast.makeText(activity, "请先安装第三方导航软件", Toast.LENGTH_SHORT).show()
        } else {
            activity.startActivity(intent)
        }
    }
}
