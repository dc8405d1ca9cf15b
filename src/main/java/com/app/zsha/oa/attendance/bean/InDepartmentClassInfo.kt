/*
 * Holds one record that Gson decodes from JSON. Each property is bound to its wire key through
 * @SerializedName, so the Kotlin names can differ, as company_id maps to companyId. Nested objects
 * under department_info, cancel_info and kq_list decode into their own bean types.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson uses it, and
 * any key missing from the JSON stays null. Times, counts and flags arrive as strings that callers
 * must parse. The Any? fields take whatever JSON shape appears, with numbers read as Double and
 * objects as maps. Java serialization of an instance also requires the three nested types to be
 * Serializable.
 */
data class InDepartmentClassInfo(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("pid")
        var pid: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("sort")
        var sort: String? = null,
        @SerializedName("company_id")
        var companyId: String? = null,
        @SerializedName("recemember")
        var recemember: String? = null,
        @SerializedName("stime")
        var stime: String? = null,
        @SerializedName("etime")
        var etime: String? = null,
        @SerializedName("qtype")
        var qtype: String? = null,
        @SerializedName("dt")
        var dt: Any? = null,
        @SerializedName("ispassday")
        var ispassday: String? = null,
        @SerializedName("workday")
        var workday: String? = null,
        @SerializedName("remind_s")
        var remindS: Any? = null,
        @SerializedName("remind_e")
        var remindE: Any? = null,
        @SerializedName("c_num")
        var cNum: String? = null,
        @SerializedName("earliest")
        var earliest: String? = null,
        @SerializedName("latest")
        var latest: String? = null,
        @SerializedName("face_check")
        var faceCheck: String? = null,
        @SerializedName("maneuver_open")
        var maneuverOpen: String? = null,
        @SerializedName("speed_click")
        var speedClick: String? = null,
        @SerializedName("department_ids")
        var departmentIds: String? = null,
        @SerializedName("calculation_method")
        var calculationMethod: String? = null,
        @SerializedName("is_resttime")
        var isResttime: String? = null,
        @SerializedName("rest_stime")
        var restStime: String? = null,
        @SerializedName("rest_etime")
        var restEtime: String? = null,
        @SerializedName("department_info")
        var departmentInfo: DepartmentInfoBean? = null,
        @SerializedName("cancel_info")
        var cancelInfo: CancelInfoBean? = null,
        @SerializedName("kq_list")
        var kq_list: ArrayList<DepartmentClassInfo>? = null
) : Serializable
