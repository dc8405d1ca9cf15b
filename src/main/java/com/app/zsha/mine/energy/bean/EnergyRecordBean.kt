/*
 * Maps an energy record response into a list of RecordData entries, along with a numeric total and
 * the current time text, using Gson serialized names.
 */
package com.app.zsha.mine.energy.bean

import com.google.gson.annotations.SerializedName

data class EnergyRecordBean (

    @SerializedName("data")
    var item: List<RecordData>? = null,
    @SerializedName("sum_points")
    var sumPoints: Int? = null,              //总能量
    @SerializedName("today_time")
    var todayTime: String? = null            //当前时间
) {
    /**
     * One record entry: points is parsed as a String, unlike the Int total, so it must be
     * converted before any arithmetic.
     */
    data class RecordData(
        @SerializedName("id")
        var id: String? = null,                //数据id
        @SerializedName("point_name")
        var pointName: String? = null,         //名字
        @SerializedName("points")
        var points: String? = null,            //能量
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("time_text")
        var timeText: String? = null           //显示的时间
    )
}
