/*
 * Describes one company member as Gson parses it from JSON, covering contact details, department
 * and group placement, and the job entries attached to the member.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves absent
 * string keys as empty strings rather than null. The three job lists stay null when absent.
 * myjobclass and major_job share the MyJobClassBean element type, while part_time_jobs uses
 * JobListBean.
 */
data class MemberBean (
        @SerializedName("id") var id: String = "",
        @SerializedName("name") var name: String = "",
        @SerializedName("tag") var tag: String = "",
        @SerializedName("avatar") var avatar: String = "",
        @SerializedName("phone") var phone: String = "",
        @SerializedName("department_id") var department_id: String = "",
        @SerializedName("group_id") var group_id: String = "",
        @SerializedName("group_name") var group_name: String = "",
        @SerializedName("nickname") var nickname: String = "",
        @SerializedName("auth") var auth: String = "",
        @SerializedName("myjobclass") var myjobclass: List<MyJobClassBean>? = null,
        @SerializedName("sup_name") var sup_name: String = "",
        @SerializedName("department_name") var department_name: String = "",
        @SerializedName("levels") var levels: String = "",
        @SerializedName("charger_name") var charger_name: String = "",
        @SerializedName("major_job") var major_job: List<MyJobClassBean>? = null,
        @SerializedName("part_time_jobs") var part_time_jobs: List<JobListBean>? = null,
        @SerializedName("department_level") var department_level: String = "",
        @SerializedName("is_activate") var is_activate: String = ""
):Serializable
