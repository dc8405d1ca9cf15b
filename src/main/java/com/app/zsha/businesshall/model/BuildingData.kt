package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

/**
 * 楼栋数据
 */
data class BuildingData(@SerializedName("A_total_area")
                        var aTotalArea: String? = null,
                        @SerializedName("A_total_unit")
                        var aTotalUnit: String? = null,
                        @SerializedName("B_total_area")
                        var bTotalArea: String? = null,
                        @SerializedName("B_total_unit")
                        var bTotalUnit: String? = null,
                        @SerializedName("store_total_area")
                        var storeTotalArea: String? = null,
                        @SerializedName("store_total_unit")
                        var storeTotalUnit: String? = null,
                        @SerializedName("total_area")
                        var totalArea: String? = null,
                        @SerializedName("total_unit")
                        var totalUnit: String? = null)
