/*
 * Holds one attendance member record as Gson maps it from JSON, with a @SerializedName key on
 * every property and mutable vars so the record can be edited after parsing. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing from
 * the JSON keep these defaults.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Property names do not always match keys: idChecked reads "isChecked" and joinKQ reads "join_kq".
 * The three job-class lists default to null rather than empty, so readers must null-check them,
 * and serializing filled lists requires OAAttendanceJobClassBean to be Serializable too.
 */
data class OAAttendanceMemberBean(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("name")
        var name:String ="",
        @SerializedName("tag")
        var tag :String ="",
        @SerializedName("avatar")
        var avatar:String ="",
        @SerializedName("friend")
        var friend:Int =0,
        @SerializedName("phone")
        var  phone:String ="",
        @SerializedName("department_id")
        var department_id:String ="",
        @SerializedName("group_id")
        var group_id:String ="",
        @SerializedName("department_level")
        var department_level:Int=0,
        @SerializedName("isChecked")
        var idChecked:Boolean =false,
        @SerializedName("group_name")
        var group_name:String ="",
        @SerializedName("nickname")
        var nickname:String ="",
        @SerializedName("join_kq")
        var joinKQ:Int =0,
        @SerializedName("auth")
        var auth:String ="",
        @SerializedName("sup_name")
        var sup_name:String ="",
        @SerializedName("department_name")
        var department_name:String ="",
        @SerializedName("levels")
        var levels:String ="",
        @SerializedName("charger_name")
        var charger_name:String ="",
        @SerializedName("is_activate")
        var is_activate:Int =0,
        @SerializedName("is_department_member")
        var is_department_member:Int =0,
        @SerializedName("myjobclass")
        var myjobclass:ArrayList<OAAttendanceJobClassBean>?=null,
        @SerializedName("major_job")
        var major_job:ArrayList<OAAttendanceJobClassBean>?=null,
        @SerializedName("part_time_jobs")
        var part_time_jobs:ArrayList<OAAttendanceJobClassBean>?=null
):Serializable,OAAttendanceDepartmentAndMemberBeanParent
