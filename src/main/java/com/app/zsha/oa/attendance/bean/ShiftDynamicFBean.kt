/*
 * Pairs an integer count with the ShiftDynamicBean list read from JSON key loglist; logList stays
 * null when that key is absent.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class ShiftDynamicFBean(
        @SerializedName("count")
        var count:Int = 0,
        @SerializedName("loglist")
        var logList:ArrayList<ShiftDynamicBean>? = null
)
