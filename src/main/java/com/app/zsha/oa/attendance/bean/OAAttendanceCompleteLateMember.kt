package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

//迟到人员bean
data class OAAttendanceCompleteLateMember(
    @SerializedName("department_parent_position")
    var department_parent_position: Int = -1,
    @SerializedName("member_name")
    var memberName: String = "",
    @SerializedName("member_avatar")
    var memberAvatar: String = "",
    @SerializedName("member_id")
    var memberId: String = "",
    @SerializedName("department_level")
    var department_level: Int = 0,
    @SerializedName("late_value")
    var late_value: String = "",
    @SerializedName("isView")
    var isView: Boolean = false,
    @SerializedName("department_id")
    var department_id: String = "",
    @SerializedName("department_name")
    var departmentName: String = "",
    @SerializedName("department_member_count")
    var department_member_count: Int = 0,
    @SerializedName("department_position")
    var department_position: Int = -1
) : OAAttendanceCompleteLateMemberOrDepartment
