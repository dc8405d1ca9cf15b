/*
 * Holds a year, month and day as strings, which Gson maps from the JSON keys of the same names.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class ResultDate(@SerializedName("year")
                      var year:String = "",
                      @SerializedName("month")
                      var month:String = "",
                      @SerializedName("day")
                      var day:String = "")
