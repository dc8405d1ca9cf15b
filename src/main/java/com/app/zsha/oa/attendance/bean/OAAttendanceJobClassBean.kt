/*
 * Gson-mapped, serializable job entry, the element type of a department's job_list. Being a data
 * class, its equality and hashing compare all eight fields.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only id is numeric; company_id, level, status and department_id arrive as strings. Missing keys
 * keep their defaults of zero or empty.
 */
data class OAAttendanceJobClassBean(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("company_id")
        var company_id: String = "",
        @SerializedName("level")
        var level: String = "",
        @SerializedName("status")
        var status: String = "",
        @SerializedName("decription")
        var decription: String = "",
        @SerializedName("department_id")
        var department_id: String = "",
        @SerializedName("department_name")
        var department_name: String = ""
): Serializable
