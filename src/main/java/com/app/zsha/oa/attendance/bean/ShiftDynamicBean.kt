/*
 * Holds one record decoded by Gson from JSON keys matching the @SerializedName values. Every field
 * is a String that defaults to empty, so numeric-looking values such as id and status stay as
 * text.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable, so a whole instance can be written out with Java object
 * serialization.
 */
data class ShiftDynamicBean(
        @SerializedName("id")
        var id:String = "",
        @SerializedName("member_id")
        var member_id:String = "",
        @SerializedName("company_id")
        var company_id:String = "",
        @SerializedName("model")
        var model:String = "",
        @SerializedName("record_data")
        var record_data:String = "",
        @SerializedName("remark")
        var remark:String = "",
        @SerializedName("status")
        var status:String = "",
        @SerializedName("time")
        var time:String = "",
        @SerializedName("extra")
        var extra:String = "",
        @SerializedName("name")
        var name:String = "",
        @SerializedName("avatar")
        var avatar:String = ""
):Serializable{

}
