/*
 * Gson-mapped department group that pairs the department's name, level and id with a mutable list
 * of member-or-department entries. Java serialization of this Serializable bean also writes that
 * list, so every entry must itself be Serializable.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OaAttendanceShiftBean(
        @SerializedName("department_name")
        var departmentName: String = "",
        @SerializedName("department_level")
        var department_level: Int = 0,
        @SerializedName("department_id")
        var department_id: Int = 0,
        @SerializedName("members")
        var members: MutableList<OAAttendanceMemberOrDepartment> = ArrayList()
) : Serializable
