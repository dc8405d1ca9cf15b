/*
 * Holds one department's lateness totals, filled by Gson from the JSON keys named in the
 * annotations.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class DepartmentTotal(
    @SerializedName("deparment_id")
    var deparment_id: String? = null,
    @SerializedName("deparment_name")
    var deparment_name: String? = null,
    @SerializedName("deparment_late_time")
    var deparment_late_time: Long = 0,
    @SerializedName("deparment_late_num")
    var deparment_late_num: Int = 0
) {

    // 分
    fun getDepartmentLateTimeM(): Long {
        // Integer division truncates, so 125 gives 2 and anything under 60 gives 0.
        return deparment_late_time / 60
    }
}
