/*
 * Gson model for property charges not yet paid: a list of Data entries plus two totals, each field
 * nullable and null by default.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

/**
 * The totals are parsed as Double, while each Data amount stays a String, so adding up entries
 * needs a conversion first.
 */
data class PropertyNotPayment(
    @SerializedName("data")
    var `data`: List<Data>? = null,
    @SerializedName("total_amount")
    var totalAmount: Double? = null,
    @SerializedName("total_amount_format")
    var totalAmountFormat: Double? = null
) {
    /**
     * One unpaid entry with its time and floor labels and each charge amount, kept as the raw JSON
     * text.
     */
    data class Data(
        @SerializedName("all_amount")
        var allAmount: String? = null,
        @SerializedName("building_area")
        var buildingArea: String? = null,
        @SerializedName("common_electric_amount")
        var commonElectricAmount: String? = null,
        @SerializedName("common_water_amount")
        var commonWaterAmount: String? = null,
        @SerializedName("electric_amount")
        var electricAmount: String? = null,
        @SerializedName("floor_text")
        var floorText: String? = null,
        @SerializedName("gwj_amount")
        var gwjAmount: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("park_car_amount")
        var parkCarAmount: String? = null,
        @SerializedName("time_text")
        var timeText: String? = null,
        @SerializedName("water_amount")
        var waterAmount: String? = null,
        @SerializedName("wy_manage_amount")
        var wyManageAmount: String? = null
    )
}
