/*
 * Gson-mapped pair of department_id and members_id strings, both empty by default.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class AddDepartmentMemberSBean(
        @SerializedName("department_id")
        var department_id: String = "",

        @SerializedName("members_id")
        var members_id: String = ""

)
