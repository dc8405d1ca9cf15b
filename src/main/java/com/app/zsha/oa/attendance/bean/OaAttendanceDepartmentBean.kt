/*
 * Gson-mapped department entry in attendance lists that can stand wherever an
 * OAAttendanceMemberOrDepartment is expected.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class OaAttendanceDepartmentBean(
        @SerializedName("department_name")
        var departmentName: String = "",
        @SerializedName("department_level")
        var department_level: Int = 0,
        @SerializedName("department_id")
        var department_id: Int = 0,
        @SerializedName("is_checked")
        var isChecked: Boolean = false,
        @SerializedName("isMemberCount")
        @get:JvmName("getIsMemberCount")
        var isMemberCount: Int = 0
) : OAAttendanceMemberOrDepartment {
    fun isMemberCount(): Int = isMemberCount
}
