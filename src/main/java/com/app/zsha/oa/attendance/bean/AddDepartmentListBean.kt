package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

/**
 * @describe:部门列表
 */
data class AddDepartmentListBean(
        /**
         *  部门的层级
         */
        @SerializedName("department_level")
        var department_level: Int = 0,

        @SerializedName("departments")
        var departments: MutableList<OaAttendanceAddDepartment>? = null
)
