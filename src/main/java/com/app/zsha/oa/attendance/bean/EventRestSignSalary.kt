/*
 * Holds the same message and code pair as EventIndexMessage, but as its own type.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class EventRestSignSalary(
    @SerializedName("message")
    var message: String = "",
    @SerializedName("code")
    var code: Int = 0
)
