/*
 * Gson-mapped department node that nests itself: each item carries its charger, task counts,
 * member list and parent reference, and child departments arrive in sub as the same type, so a
 * whole hierarchy deserializes recursively in one pass.
 */
package com.app.zsha.oa.workorder.bean

import com.app.zsha.oa.bean.MemberDepartmentTaskBean
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor, so keys absent from
 * the JSON keep departmentLevel 0 and isParentDepartment false, while deparmnetTaskIds and jobList
 * stay untyped Gson structures callers must cast.
 */
data class OAWorkOrderMyDepartmentItemBean(
    @SerializedName("isParentDepartment")
    var isParentDepartment: Boolean = false,
    @SerializedName("going_num")
    var goingNum: Int? = null,
    @SerializedName("charger")
    var charger: String? = null,
    @SerializedName("charger_avatar")
    var chargerAvatar: String? = null,
    @SerializedName("charger_id")
    var chargerId: String? = null,
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("deparmnet_task_ids")
    var deparmnetTaskIds: Any? = null,
    @SerializedName("department_level")
    var departmentLevel: Int? = 0,
    @SerializedName("department_task_num")
    var departmentTaskNum: Int? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("is_open_control")
    var isOpenControl: Int? = null,
    @SerializedName("job_list")
    var jobList: List<Any>? = null,
    @SerializedName("members")
    var members: List<MemberDepartmentTaskBean>? = null,
    @SerializedName("parent_id")
    var parentId: String? = null,
    @SerializedName("parent_name")
    var parentName: String? = null,
    @SerializedName("sub")
    var sub: List<OAWorkOrderMyDepartmentItemBean>? = null,
    @SerializedName("title")
    var title: String? = null
)
