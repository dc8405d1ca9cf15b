/*
 * Holds one member record parsed from JSON by Gson, with each constructor property bound to its
 * JSON key by @SerializedName. Every property is nullable and defaults to null, so a key missing
 * from the response stays null.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

/**
 * groupId and groupName are typed Any?, so they take whatever JSON value type arrives and callers
 * must check the type before use.
 */
data class OAWorkOrderMemberItemBean(
        @SerializedName("auth")
        var auth: String? = null,
        @SerializedName("avatar")
        var avatar: String? = null,
        @SerializedName("charger_name")
        var chargerName: String? = null,
        @SerializedName("department_id")
        var departmentId: String? = null,
        @SerializedName("department_name")
        var departmentName: String? = null,
        @SerializedName("friend")
        var friend: Int? = null,
        @SerializedName("group_id")
        var groupId: Any? = null,
        @SerializedName("group_name")
        var groupName: Any? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("levels")
        var levels: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("nickname")
        var nickname: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("sup_name")
        var supName: String? = null,
        @SerializedName("tag")
        var tag: String? = null,
        @SerializedName("task_checker_num")
        var taskCheckerNum: Int? = null,
        @SerializedName("task_create_num")
        var taskCreateNum: Int? = null,
        @SerializedName("task_ids")
        var taskIds: String? = null,
        @SerializedName("task_join_num")
        var taskJoinNum: Int? = null,
        @SerializedName("task_total_num")
        var taskTotalNum: Int? = null,
) {
    // Declared in the body, so it is left out of equals, hashCode, toString and copy. It has no
    // @SerializedName key and starts at 0.
    var departmentLevel: Int? = 0
    // Non-null and starts empty, so callers can append it directly without a null check.
    var chargerSuffix: String = ""

}
