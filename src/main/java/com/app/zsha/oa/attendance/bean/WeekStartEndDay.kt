package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

//周开始结束日期
data class WeekStartEndDay(
        @SerializedName("start_year")
        var start_year: String? = null,
        @SerializedName("start_month")
        var start_month: String? = null,
        @SerializedName("start_day")
        var start_day: String? = null,
        @SerializedName("end_year")
        var end_year: String? = null,
        @SerializedName("end_month")
        var end_month: String? = null,
        @SerializedName("end_day")
        var end_day: String? = null
)
