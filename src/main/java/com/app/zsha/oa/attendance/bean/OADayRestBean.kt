/*
 * A Gson-mapped rest-day option that pairs its text value with a selection flag, a day count and a
 * paid marker.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class OADayRestBean(
        @SerializedName("restDayValue")
        var restDayValue: String? = "",
        @SerializedName("isSelected")
        var isSelected: Boolean = false,//勾选
        @SerializedName("isRestDayValueInt")
        var isRestDayValueInt: Int? = 0, // 天
        @SerializedName("isSalary")
        var isSalary: String? = "" // 带薪
)
