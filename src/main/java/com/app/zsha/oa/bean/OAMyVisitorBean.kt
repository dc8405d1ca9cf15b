/*
 * Gson model for a visitor list response: a list of visitor entries plus a total count kept as a
 * string. SerializedName ties each property to its snake_case JSON key, and every property is
 * nullable, so a key absent from the JSON comes through as null.
 */
package com.app.zsha.oa.bean

import com.google.gson.annotations.SerializedName

data class OAMyVisitorBean (
        @SerializedName("data")
        var data: List<Data>?,
        @SerializedName("total_count")
        var totalCount: String?
) {
    data class Data(
            @SerializedName("avatar")
            var avatar: String?,
            @SerializedName("end_time")
            var endTime: String?,
            @SerializedName("end_time_format")
            var endTimeFormat: String?,
            @SerializedName("id")
            var id: String?,
            @SerializedName("name")
            var name: String?,
            @SerializedName("phone")
            var phone: String?,
            @SerializedName("status")
            var status: String?
    )
}
