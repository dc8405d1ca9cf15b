/*
 * Gson-mapped sign-in response that carries the now value and the record_list entries, kept as
 * signRuleList, both null when absent.
 */
package com.app.zsha.oa.attendance.bean

import com.app.zsha.oa.bean.OAAttendenceGropBean
import com.google.gson.annotations.SerializedName

data class OaAttendanceSignAndRecordBean(
        @SerializedName("now")
        var now: Int? = null,
        @SerializedName("record_list")
        var signRuleList: MutableList<OAAttendenceGropBean>? = null
)
