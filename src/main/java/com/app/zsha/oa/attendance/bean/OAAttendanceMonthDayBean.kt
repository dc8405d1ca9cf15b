/*
 * Holds one month of attendance days read by Gson: a list of per-day Detail entries plus a now
 * value. Each Detail works out its year, month and day on every read by parsing timeId as
 * yyyyMMdd, so these values are only meaningful when timeId has that form.
 */
package com.app.zsha.oa.attendance.bean

import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TimeUtil
import com.google.gson.annotations.SerializedName

data class OAAttendanceMonthDayBean(
        @SerializedName("detail")
        var detail: MutableList<Detail>? = mutableListOf(),
        @SerializedName("now")
        var now: Int = 0) {
    data class Detail(
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("is_work")
            @get:JvmName("getIsWork")
            var isWork: Int = 0,
            @SerializedName("mouth")
            var mouth: Int = 0,
            @SerializedName("set_id")
            var setId: String? = null,
            @SerializedName("time_id")
            var timeId: String? = null
    ) {

        fun isWork(): Int = isWork

        val year: Int get() {
            TimeUtil.getYear()
            return OATimeUtils.getYearByTime(timeId, "yyyyMMdd")
        }

        // month from the time utility is zero-based
        val month: Int get() {
            return OATimeUtils.getMonthByTime(timeId, "yyyyMMdd") + 1
        }

        /**
         * The day of the month, parsed from timeId in the same way as year and month.
         */
        val day: Int get() {
            return OATimeUtils.getDayByTime(timeId, "yyyyMMdd")
        }
    }
}
