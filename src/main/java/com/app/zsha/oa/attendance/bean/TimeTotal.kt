/*
 * Gson maps a mouth number, an optional dt string, and a weekly late time and late count into this
 * holder. The numbers default to zero and dt defaults to null.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class TimeTotal(
        @SerializedName("mouth")
        var mouth: Int = 0,
        @SerializedName("dt")
        var dt: String? = null,
        @SerializedName("week_late_time")
        var week_late_time: Long = 0,
        @SerializedName("week_late_num")
        var week_late_num: Int = 0
)
