/*
 * Holds one month entry with a name, year and flags that Gson maps from JSON, where 1 means yes.
 * Two derived properties turn the year string and the month name into Int values.
 */
package com.app.zsha.oa.attendance.bean

import com.app.zsha.extend.try2Int
import com.app.zsha.utils.TimeUtil
import com.google.gson.annotations.SerializedName

data class YearHaveMonthData(
        @SerializedName("monthName")
        var monthName: String = "",//一月
        @SerializedName("year")
        var year: String = "",//年份
        @SerializedName("monthInWeekS")
        var monthInWeekS: String = "",//本年第几个月
        @SerializedName("isChecked")
        var isChecked: Int = 0,// 1 是
        @SerializedName("isCurrentMonth")
        var isCurrentMonth: Int = 0// 1 是
) {
    override fun toString(): String {
        return "YearHaveMonthData(monthName='$monthName', year='$year', monthInWeekS='$monthInWeekS', isChecked=$isChecked, isCurrentMonth=$isCurrentMonth)"
    }

    /**
     * It has only a getter and no backing field, so Gson skips it. It is recomputed from year on
     * each read, so it follows later changes to year.
     */
    val year_2: Int get() = year.try2Int()

    // --> 06
    val month get() = TimeUtil.monThFormatLunar(monthName)
            .try2Int()
}
