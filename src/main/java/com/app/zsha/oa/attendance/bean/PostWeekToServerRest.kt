package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

// 提交单双周休
data class PostWeekToServerRest(
        @SerializedName("oneRest")
        var oneRest: String? = "",
        @SerializedName("doubleRest")
        var doubleRest: String? = ""
)
