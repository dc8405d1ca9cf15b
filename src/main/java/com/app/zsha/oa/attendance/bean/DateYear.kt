/*
 * Holds a date as separate year, month and day strings, each null when its key is absent.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class DateYear(@SerializedName("year") var year: String? = null,
                    @SerializedName("month") var month: String? = null,
                    @SerializedName("day") var day: String? = null)
