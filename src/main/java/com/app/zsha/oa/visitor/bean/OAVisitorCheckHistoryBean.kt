/*
 * Gson maps a visitor check history response into these classes: the "data" array becomes item
 * records, alongside two totals.
 */
package com.app.zsha.oa.visitor.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that property null.
 */
data class OAVisitorCheckHistoryBean(
        @SerializedName("data")
        var checkBean: List<OAVisitorCheckHistoryItem>? = null,
        @SerializedName("total_count")
        var totalCount: Int? = null,
        @SerializedName("total_due_count")
        var totalDueCount: Int? = null
) {
    /**
     * Unlike the snake_case keys around it, start_time is read from the camelCase key startTime.
     */
    data class OAVisitorCheckHistoryItem(
            @SerializedName("startTime")
            var start_time: String? = null,
            @SerializedName("arrive_time")
            var arriveTime: String? = null,
            @SerializedName("arrive_time_text")
            var arriveTimeText: String? = null,
            @SerializedName("start_time_text")
            var startTimeText: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("visit_type")
            var visitType: String? = null
    )
}
