/*
 * Gson model for a visitor check response: a list of visit entries under "data" and a total count.
 * Each entry carries company and address text, end times, floor unit text, coordinates as strings,
 * a fill-in flag and a visit QR value. Every field is nullable, so absent keys stay null.
 */
package com.app.zsha.oa.visitor.bean

import com.google.gson.annotations.SerializedName

data class OAVisitorCheckBean(
    @SerializedName("data")
    var checkBean: MutableList<OAVisitorCheckItemBean>? = null,

    @SerializedName("total_count")
    var totalCount: Int? = null
) {

    data class OAVisitorCheckItemBean(
            @SerializedName("address")
            var address: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("end_time")
            var endTime: String? = null,
            @SerializedName("end_time_format")
            var endTimeFormat: String? = null,
            @SerializedName("floor_unit_text")
            var floorUnitText: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("is_need_fill")
            var isNeedFill: Int? = null,
            @SerializedName("urlapi_data")
            var url: String? = null,
            @SerializedName("latitude")
            var latitude: String? = null,
            @SerializedName("longitude")
            var longitude: String? = null,
            @SerializedName("name")
            var name: String? = null,
            @SerializedName("visit_qr")
            var visitQr: String? = null

    )
}
