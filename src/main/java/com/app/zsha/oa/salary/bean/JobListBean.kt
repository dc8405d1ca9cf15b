/*
 * Describes one job position as Gson maps it from JSON, including the company and department it
 * belongs to; every field is a string, level and status included. DepartmentBean keeps a list of
 * these in its job_list field.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JobListBean(
        @SerializedName("id")
        var id: String = "",  //人员岗位 id

        @SerializedName("name")
        var name: String = "",

        @SerializedName("company_id")
        var company_id: String = "",
        @SerializedName("level")
        var level: String = "",

        @SerializedName("decription")
        var decription: String = "",

        @SerializedName("department_id")
        var department_id: String = "",

        @SerializedName("status")
        var status: String = "",

        @SerializedName("department_name")
        var department_name: String = "")
    : Serializable
