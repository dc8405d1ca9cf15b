/*
 * Pairs a message text with an integer code, filled by Gson from matching JSON keys.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class EventIndexMessage(
    @SerializedName("message")
    var message: String = "",
    @SerializedName("code")
    var code: Int = 0
)
