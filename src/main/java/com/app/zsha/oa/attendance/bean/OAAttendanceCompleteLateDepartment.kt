package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

//迟到 部门bean
data class OAAttendanceCompleteLateDepartment(
    @SerializedName("department_parent_position")
    var department_parent_position: Int = -1,
    @SerializedName("late_value")
    var late_value: String = "",
    @SerializedName("department_name")
    var departmentName: String = "",
    @SerializedName("department_level")
    var department_level: Int = 0,
    @SerializedName("department_id")
    var department_id: String = "",
    @SerializedName("isOpen")
    var isOpen: Boolean = false,
    @SerializedName("isMemberCount")
    var isMemberCount: Int = 0
) : OAAttendanceCompleteLateMemberOrDepartment
