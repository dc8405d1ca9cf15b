/*
 * A Gson-mapped overtime entry made of a name and its multiple, both strings that default to
 * empty.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class OAOvertimeItemBean(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("multiple")
        var multiple: String = ""
)
