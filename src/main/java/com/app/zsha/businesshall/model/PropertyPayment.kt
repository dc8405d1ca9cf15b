/*
 * Gson data model for a property payment response: a JSON array of orders, each holding order
 * fields and a nested list of rent charge entries. SerializedName maps each field to its
 * snake_case JSON key, and every scalar value, amounts included, is a nullable string, so callers
 * must parse numbers themselves.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList lets Gson fill a top-level JSON array straight into this type, taking the
 * element type from the generic superclass.
 */
class PropertyPayment : ArrayList<PropertyPayment.PropertyPaymentItem>() {
    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and a key
     * missing from the JSON leaves its field null.
     */
    data class PropertyPaymentItem(
        @SerializedName("add_time_text")
            var addTimeText: String? = null,
        @SerializedName("bundle_order_sn")
            var bundleOrderSn: String? = null,
        @SerializedName("id")
            var id: String? = null,
        @SerializedName("member_name")
            var memberName: String? = null,
        @SerializedName("order_status")
            var orderStatus: String? = null,
        @SerializedName("rent_list")
            var rentList: List<Rent?>? = null,
        @SerializedName("total_amount")
            var totalAmount: String? = null
    ) {
        /**
         * One charge breakdown inside an order; rentList may itself be null and may also hold null
         * entries, so readers must check both.
         */
        data class Rent(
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
}
