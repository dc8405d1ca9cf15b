/*
 * Describes a department for attendance setup: its parent id and name, its level, an stime/etime
 * pair kept as strings, and optional member and kq_list lists. It is read by Gson and is also
 * Serializable, so Java serialization can carry it whole.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON keys differ from some Kotlin names: isChecked fills idChecked, and title fills
 * departmentName.
 */
data class OaAttendanceAddDepartment(
        @SerializedName("department_level")
        var departmentLevel: Int = 0,
        @SerializedName("isChecked")
        var idChecked: Boolean =  false,
        @SerializedName("parent_id")
        var departmentParentId: String = "",
        @SerializedName("parent_name")
        var departmentParentName: String = "",
        @SerializedName("title")
        var departmentName: String = "",
        @SerializedName("id")
        var id: String = "",
        @SerializedName("stime")
        var stime: String = "",
        @SerializedName("etime")
        var etime: String = "",
        @SerializedName("members")
        var members: ArrayList<OAAttendanceMemberBean>? = null,
        @SerializedName("kq_list")
        var kq_list: ArrayList<DepartmentClassInfo>? = null
) : Serializable, OAAttendanceDepartmentAndMemberBeanParent
