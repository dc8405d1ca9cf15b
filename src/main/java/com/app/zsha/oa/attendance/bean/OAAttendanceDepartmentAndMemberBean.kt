/*
 * Serializable node of a department tree for attendance, mapped from JSON by Gson. Each department
 * nests child departments in sub, which recurse to any depth. Each node also carries its members,
 * kq_list entries and job_list entries. Every constructor parameter has a default, so Kotlin emits
 * a no-arg constructor, and Gson leaves absent keys at those defaults.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The four lists stay null when their JSON keys are missing, so callers must null-check before
 * iterating. An empty array gives an empty list instead.
 */
class OAAttendanceDepartmentAndMemberBean(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("department_level")
        var department_level: Int = 0,
        @SerializedName("title")
        var title: String = "",
        @SerializedName("charger")
        var charger: String = "",
        @SerializedName("charger_id")
        var charger_id: String = "",
        @SerializedName("charger_avatar")
        var charger_avatar: String = "",
        @SerializedName("is_open_control")
        var is_open_control: Int = 0,
        @SerializedName("parent_id")
        var parent_id: String = "",
        @SerializedName("parent_name")
        var parent_name: String = "",
        @SerializedName("count")
        var count: Int = 0,
        @SerializedName("sub")
        var sub: ArrayList<OAAttendanceDepartmentAndMemberBean>? = null,
        @SerializedName("members")
        var members: ArrayList<OAAttendanceMemberBean>? = null,
        @SerializedName ("kq_list")
        var kq_list: ArrayList<DepartmentClassInfo>? = null,
        @SerializedName("job_list")
        var job_list: ArrayList<OAAttendanceJobClassBean>? = null
): Serializable
