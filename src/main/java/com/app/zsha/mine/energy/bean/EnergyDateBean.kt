/*
 * Maps a JSON response whose "data" array holds per-day energy entries into nested DateData
 * objects, using Gson field names. All fields are nullable and default to null.
 */
package com.app.zsha.mine.energy.bean

import com.google.gson.annotations.SerializedName

data class EnergyDateBean (

    @SerializedName("data")
    var item: List<DateData>? = null
) {
    /**
     * One day's entry: sumPoints is parsed as a number, while the other values stay as text.
     */
    data class DateData(
        @SerializedName("day")
        var day: String? = null,           //日
        @SerializedName("id")
        var id: String? = null,            //数据id
        @SerializedName("month")
        var month: String? = null,         //月份
        @SerializedName("sum_points")
        var sumPoints: Int? = null,        //总能量
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("dateall_id")
        var dateId: String? = null,        //id
        @SerializedName("time_text")
        var timeText: String? = null       //时间
    )
}
