/*
 * Holds a job class record that Gson fills from JSON, keeping every value as a String, and
 * Serializable for Java serialization.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so JSON keys that are missing leave empty strings.
 */
data class MyJobClassBean(
        @SerializedName("id")
        var id:String = "",
        @SerializedName("name")
        var name:String = "",
        @SerializedName("company_id")
        var company_id:String = "",
        @SerializedName("level")
        var level:String = "",
        @SerializedName("status")
        var status:String = "",
        @SerializedName("decription")
        var decription:String = "",
        @SerializedName("department_id")
        var department_id:String = "",
        @SerializedName("department_name")
        var department_name:String = "") : Serializable {


}
