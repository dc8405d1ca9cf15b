/*
 * Gson model of one department node in a tree: `sub` holds child nodes of the same type,
 * `parentId` and `parentName` point upward, and `members` lists its people. Each JSON key is
 * matched exactly as written in `@SerializedName`, so changing a key string stops that field from
 * being filled.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-argument constructor, and keys missing
 * from the JSON keep these defaults. `deparmnetTaskIds` and `jobList` are typed `Any`, so Gson
 * fills them with plain maps, lists, strings or doubles, whatever the JSON holds.
 */
data class OAWorkOrderDepartmentItemBean(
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
        var isOpenControl: Int? = null, // 是否开启管控
        @SerializedName("job_list")
        var jobList: List<Any>? = null,
        @SerializedName("members")
        var members: List<OAWorkOrderMemberItemBean>? = null,
        @SerializedName("parent_id")
        var parentId: String? = null,
        @SerializedName("parent_name")
        var parentName: String? = null,
        @SerializedName("sub")
        var sub: List<OAWorkOrderDepartmentItemBean>? = null,
        @SerializedName("title")
        var title: String? = null
)
