/*
 * Holds the push payload that Gson reads by its snake_case keys. getNotificationMessage turns it
 * into a JPush NotificationMessage, writing the extras back to JSON and using empty strings for a
 * missing title or content.
 */
package com.app.zsha.jpush

import cn.jpush.android.api.NotificationMessage

import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.annotations.SerializedName

data class JBean(
        @SerializedName("msg_id") var msgId: String? = null,
        @SerializedName("n_content") var nContent: String? = null,
        @SerializedName("n_extras") var nExtras: Any? = null,
        @SerializedName("n_title") var nTitle: String? = null,
        @SerializedName("rom_type") var romType: Int? = null
) {
    fun getNotificationMessage(): NotificationMessage {
        return NotificationMessage().apply {
            notificationExtras = PJsonUtils.toJsonData(nExtras)
            notificationTitle = nTitle ?: ""
            notificationContent = nContent ?: ""
        }
    }
}
