/*
 * Gson model of a building search reply: a list of entries, each with contact, identity and
 * location fields and the companies linked to it. Every field is nullable with a null default, so
 * names missing from the JSON stay null.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

data class BuildingSearchData(
    @SerializedName("search_list")
    var searchList: List<Search>? = null
) {
    /**
     * One search hit. companyList can be null as well as empty.
     */
    data class Search(
        @SerializedName("alternate_mobile")
        var alternateMobile: String? = null,
        @SerializedName("area")
        var area: String? = null,
        @SerializedName("company_list")
        var companyList: List<Company>? = null,
        @SerializedName("floor")
        var floor: String? = null,
        @SerializedName("idcard")
        var idcard: String? = null,
        @SerializedName("member_id")
        var memberId: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("region")
        var region: String? = null,
        @SerializedName("unit")
        var unit: String? = null
    ) {
        data class Company(
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null
        )
    }
}
