/*
 * Holds one department as Gson maps it from JSON, using the keys given in @SerializedName, with
 * ids, level and head count all kept as text. The sub field nests child DepartmentBean objects, so
 * one instance can carry a whole department tree along with its members and job lists.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; fields absent
 * from the JSON then keep empty strings or null lists.
 */
data class DepartmentBean(
        @SerializedName("id")
        var id: String = "",  //部门 id

        @SerializedName("department_level")
        var department_level: String = "",  //部门等级

        @SerializedName("title")
        var title: String = "",  //部门名称

        @SerializedName("charger_id")
        var charger_id: String = "",  //负责人 id

        @SerializedName("charger")
        var charger: String = "",  //负责人名称

        @SerializedName("charger_avatar")
        var charger_avatar: String = "",  //负责人头像

        @SerializedName("is_open_control")
        var is_open_control: String = "",

        @SerializedName("parent_id")
        var parent_id: String = "",  //上级部门 id

        @SerializedName("sub")
        var sub: List<DepartmentBean>? = null,

        @SerializedName("members")
        var members: List<MemberBean>? = null,

        @SerializedName("parent_name")
        var parent_name: String = "",

        @SerializedName("count")
        var count: String = "", //部门人数

        @SerializedName("job_list")
        var job_list: List<JobListBean>? = null)
    : Serializable
