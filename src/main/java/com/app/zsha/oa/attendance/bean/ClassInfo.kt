/*
 * Holds one attendance shift definition as Gson decodes it from JSON, including its times,
 * reminders, check-in options, linked departments, sign modes and rest, calculation and overtime
 * rules. Each JSON key is bound through @SerializedName, so the Kotlin property name can differ
 * from the key, as with banType or overtimeInfo. Serializable lets the whole object, nested lists
 * included, be written by Java serialization.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for absent keys. An explicit JSON null is still set by reflection, even into non-null
 * fields such as name or stime. Times stay raw strings, and nothing here parses them. Java
 * serialization works only if every nested type is also Serializable.
 */
data class ClassInfo(
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("pid")
    var pid: String? = "",
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("isChecked")
    var isChecked: Boolean=false,
    @SerializedName("name")
    var name: String="",
    @SerializedName("sort")
    var sort: String? = "",
    @SerializedName("company_id")
    var company_id: String? = "",
    @SerializedName("recemember")
    var recemember: String? = "",
    @SerializedName("stime")
    var stime: String = "",
    @SerializedName("etime")
    var etime: String = "",
    @SerializedName("qtype")
    var qtype: String? = "",
    @SerializedName("dt")
    var dt: String? = "",
    @SerializedName("ispassday")
    var ispassday: String? = "",
    @SerializedName("workday")
    var workday: String? = "",
    @SerializedName("remind_s")
    var remind_s: String? = "",
    @SerializedName("remind_e")
    var remind_e: String? = "",
    @SerializedName("c_num")
    var c_num: String? = "",
    @SerializedName("earliest")
    var earliest: String? = "",
    @SerializedName("latest")
    var latest: String? = "",
    @SerializedName("face_check")
    var face_check: String? = "",
    @SerializedName("maneuver_open")
    var maneuver_open: String? = "",
    @SerializedName("speed_click")
    var speed_click: String? = "",
    @SerializedName("department_ids")
    var department_ids: String? = "",
    @SerializedName("calculation_method")
    var calculation_method:String?="",
    @SerializedName("is_resttime")
    var is_resttime:String?="",
    @SerializedName("rest_stime")//规定休息时段(24小时制)
    var rest_stime:String?="",
    @SerializedName("rest_etime")
    var rest_etime:String?="",


    @SerializedName("ban_type") var banType:String="",
    @SerializedName("is_across") var isAcross: String="",
    @SerializedName("department_list") var department_list: ArrayList<ClassDepartmentInfo>?=null,
    @SerializedName("sign_mode") var sign_mode: ArrayList<SignModelInfo>?=null,
    @SerializedName("rest_info") var restInfo: RestSignSalaryBean?=null,
    @SerializedName("calculation_info") var calculationInfo: RestSignSalaryBean?=null,
    @SerializedName("ovetime_info") var overtimeInfo: RestSignSalaryBean?=null): Serializable {
}
