/*
 * Gson-mapped counts read from the change_rest_time and over_time JSON keys, both defaulting to
 * zero.
 */
package com.app.zsha.oa.approve.ui.record.bean

import com.google.gson.annotations.SerializedName

data class OaAttendanceExchangeBean (
        @SerializedName("change_rest_time")
        var changeRestTime: Int? = 0,
        @SerializedName("over_time")
        var overTime: Int = 0
)
