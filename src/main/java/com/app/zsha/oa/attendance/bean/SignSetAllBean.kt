/*
 * Maps a flat JSON object into eight String properties, each defaulting to an empty string.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor; Gson can then
 * build the object so that keys missing from the JSON keep their empty-string values.
 */
data class SignSetAllBean(
        @SerializedName("id")
        var id:String = "",
        @SerializedName("company_id")
        var company_id:String = "",
        @SerializedName("remind_s")
        var remind_s:String = "",
        @SerializedName("remind_e")
        var remind_e:String = "",
        @SerializedName("c_num")
        var c_num:String = "",
        @SerializedName("earliest")
        var earliest:String = "",
        @SerializedName("latest")
        var latest:String = "",
        @SerializedName("face_check")
        var face_check:String = ""
)
