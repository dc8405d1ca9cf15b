package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

// 提交加班设置
data class PostDataToServerOvertime(
        @SerializedName("multiple")
        var multiple: String = "",
        @SerializedName("date")
        var date: ArrayList<AddOverTimeSelectedDateBean>? = null)
