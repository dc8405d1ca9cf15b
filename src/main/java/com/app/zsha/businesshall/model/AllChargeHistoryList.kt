/*
 * Holds the parsed form of a charge history response: three counts and a list of per-record
 * entries, each filled by Gson from the snake_case JSON keys named in its SerializedName
 * annotations. Every property is nullable with a null default, so a key absent from the JSON stays
 * null.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level response; the three counts are kept exactly as sent and nothing here derives them from
 * data, so callers cannot assume they match its size or each other.
 */
data class AllChargeHistoryList(
    @SerializedName("all_num")
    var allNum: Int? = null,
    @SerializedName("data")
    var data: List<Data?>? = null,
    @SerializedName("payed_num")
    var payedNum: Int? = null,
    @SerializedName("unpay_num")
    var unpayNum: Int? = null
) {
    /**
     * One charge record. Every amount, the area and payStatus are held as raw strings, so callers
     * must parse them before arithmetic or comparison, and data may hold null entries since its
     * element type is Data?.
     */
    data class Data(
        @SerializedName("building_area")
        var buildingArea: String? = null,
        @SerializedName("common_electric_amount")
        var commonElectricAmount: String? = null,
        @SerializedName("common_water_amount")
        var commonWaterAmount: String? = null,
        @SerializedName("company_id")
        var companyId: String? = null,
        @SerializedName("company_name")
        var companyName: String? = null,
        @SerializedName("company_phone")
        var companyPhone: String? = null,
        @SerializedName("electric_amount")
        var electricAmount: String? = null,
        @SerializedName("floor_text")
        var floorText: String? = null,
        @SerializedName("gwj_amount")
        var gwjAmount: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("logo")
        var logo: String? = null,
        @SerializedName("owner_name")
        var ownerName: String? = null,
        @SerializedName("owner_phone")
        var ownerPhone: String? = null,
        @SerializedName("park_car_amount")
        var parkCarAmount: String? = null,
        @SerializedName("pay_status")
        var payStatus: String? = null,
        @SerializedName("region_floor_unit")
        var regionFloorUnit: String? = null,
        @SerializedName("time_text")
        var timeText: String? = null,
        @SerializedName("water_amount")
        var waterAmount: String? = null,
        @SerializedName("wy_manage_amount")
        var wyManageAmount: String? = null
    )
}
