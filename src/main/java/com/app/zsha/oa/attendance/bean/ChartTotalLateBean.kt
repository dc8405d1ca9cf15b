/*
 * Holds one chart entry that Gson fills from JSON: the total is read from the key "Int" into a
 * Double, alongside the date, progress and two display flags.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class ChartTotalLateBean(
    @SerializedName("Int")
    var totalAll: Double = 0.0,

    @SerializedName("date")
    var date: String = "",

    @SerializedName("progress")
    var progress: Double = 0.0,

    @SerializedName("isCurrentDay")
    var isCurrentDay: Int = 0,

    //是否展示
    @SerializedName("isShowValue")
    var isShowValue:Boolean = false,
)
