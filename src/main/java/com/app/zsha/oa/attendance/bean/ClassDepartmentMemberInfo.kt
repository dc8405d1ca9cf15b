/*
 * Maps one member's link to a company and department from JSON through Gson. It carries the
 * member's status, join type, main and part-time jobs, birthday, emergency contact, work and
 * graduation times, group, name, avatar and nickname, all as strings. Implementing Serializable
 * lets a whole record be written as a Java object stream.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which Gson
 * uses. A key missing from the JSON keeps its empty string, while an explicit JSON null still sets
 * the field to null.
 */
data class ClassDepartmentMemberInfo(
        @SerializedName("id")
        var id:String?="",
        @SerializedName("member_id")
        var member_id:String?="",
        @SerializedName("company_id")
        var company_id:String?="",
        @SerializedName("department_id")
        var department_id:String?="",
        @SerializedName("status")
        var status:String?="",
        @SerializedName("join_type")
        var join_type:String?="",
        @SerializedName("part_time_jobs")
        var part_time_jobs:String?="",
        @SerializedName("major_job")
        var major_job:String?="",
        @SerializedName("part_time_department")
        var part_time_department:String?="",
        @SerializedName("birthday")
        var birthday:String?="",
        @SerializedName("urgent_contact")
        var urgent_contact:String?="",
        @SerializedName("urgent_contact_number")
        var urgent_contact_number:String?="",
        @SerializedName("work_time")
        var work_time:String?="",
        @SerializedName("graduate_time")
        var graduate_time:String?="",
        @SerializedName("group_id")
        var group_id:String?="",
        @SerializedName("group_name")
        var group_name:String?="",
        @SerializedName("name")
        var name:String?="",
        @SerializedName("avatar")
        var avatar:String?="",
        @SerializedName("nickname")
        var nickname:String?=""
):Serializable
