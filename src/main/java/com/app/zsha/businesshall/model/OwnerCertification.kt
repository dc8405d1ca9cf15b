/*
 * Holds an owner certification record parsed by Gson, with each property bound to the JSON key
 * named in its annotation; every field is nullable and defaults to null, so a missing key leaves
 * it null.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

data class OwnerCertification(
    @SerializedName("face_img")
    var faceImg: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("idcard")
    var idcard: String? = null,
    @SerializedName("member_id")
    var memberId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("phone2")
    var phone2: String? = null,
    @SerializedName("region_json")
    var regionJson: List<RegionJson>? = null
) {
    /**
     * One element of the region_json array, keeping floor, region, unit and unit_child as plain
     * text.
     */
    data class RegionJson(
        @SerializedName("floor")
        var floor: String? = null,
        @SerializedName("region")
        var region: String? = null,
        @SerializedName("unit")
        var unit: String? = null,
        @SerializedName("unit_child")
        var unitChild: String? = null
    )
}
