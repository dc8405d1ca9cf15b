/*
 * Holds one week of a year, filled by Gson from the SerializedName keys, and derives integers from
 * its text fields. Each derived property parses a string with try2Int and is recomputed on every
 * read.
 */
package com.app.zsha.oa.attendance.bean

import com.app.zsha.extend.try2Int
import com.app.zsha.utils.TimeUtil
import com.google.gson.annotations.SerializedName

data class YearHaveWeeksData(
        @SerializedName("endDate")
        var endDate: String = "",
        @SerializedName("startDate")
        var startDate: String = "",
        @SerializedName("year")
        var year: String = "",
        @SerializedName("weekName")
        var weekName: String = "",
        @SerializedName("weekInMonth")
        var weekInMonth: String = "",
        @SerializedName("isCurrentWeek")
        var isCurrentWeek: Int = 0,
        @SerializedName("isCurrentMonth")
        var isCurrentMonth: Int = 0,
        @SerializedName("isChecked")
        var isChecked: Int = 0) {


    val yearInt: Int
        get() {
            return year.try2Int()
        }


    /**
     * 提取周信息中的数字
     *
     * @return int 第几周
     */
    val week: Int
        get() {
            // Both characters are removed before trimming, so "第 3 周" becomes " 3 ", then "3",
            // then 3.
            return weekName.replace("第", "").replace("周", "")
                    .trim()
                    .try2Int()
        }

    /**
     * 获取周所在第一个月
     *
     * @return 第一个月
     */
    val firstMonthOfWeek: Int
        get() {
            // split always returns at least one element, so index 0 cannot go out of range;
            // without "==" the whole string is passed on.
            return TimeUtil.monThFormatLunar(weekInMonth.split("==")[0]).try2Int()
        }

    /**
     * Leaves out startDate and endDate.
     */
    override fun toString(): String {
        return "YearHaveWeeksData(year='$year', weekName='$weekName', weekInMonth='$weekInMonth', " +
                "isCurrentWeek=$isCurrentWeek, isCurrentMonth=$isCurrentMonth" +
                ", isChecked=$isChecked)"
    }


}
