/*
 * Gson model of one rest-day choice, holding its value as text and as an int, a selection flag and
 * a salary string, defaulting to empty, zero or false.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

data class OADayRestBean(
        @SerializedName("restDayValue")
        var restDayValue: String? = "",
        @SerializedName("isSelected")
        var isSelected: Boolean = false,
        @SerializedName("isRestDayValueInt")
        var isRestDayValueInt: Int? = 0,
        @SerializedName("isSalary")
        var isSalary: String? = ""
)
