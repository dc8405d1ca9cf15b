/*
 * Describes one stored file record from JSON: ids, names, save path, add time, status, company and
 * app name, all as strings, plus two false-by-default flags.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

/**
 * Unlike the attendance beans it is not Serializable; every parameter has a default, so Kotlin
 * adds a no-arg constructor and absent JSON keys keep their defaults.
 */
data class ParkingExcelBean(@SerializedName("id") var id:String="",
                            @SerializedName("admin_id") var admin_id:String="",
                            @SerializedName("name") var name:String="",
                            @SerializedName("save_name") var save_name:String="",
                            @SerializedName("save_path") var save_path:String="",
                            @SerializedName("add_time") var add_time:String="",
                            @SerializedName("status") var status:String="",
                            @SerializedName("company_id") var company_id:String="",
                            @SerializedName("app_name") var app_name:String="",
                            @SerializedName("isChecked") var isChecked:Boolean=false,
                            @SerializedName("isLongClick") var isLongClick:Boolean=false)
