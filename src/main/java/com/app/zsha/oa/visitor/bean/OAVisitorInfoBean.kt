/*
 * Maps a visitor-details JSON response with Gson. The outer bean reads a list under "data" and one
 * record under "info" into the nested classes below. Every property has a default, so Kotlin gives
 * each class a no-argument constructor, and Gson leaves any key missing from the JSON at that
 * default.
 */
package com.app.zsha.oa.visitor.bean

import com.google.gson.annotations.SerializedName

data class OAVisitorInfoBean (
    @SerializedName("data") var infoItemsBean: List<OAVisitorInfoItemBean>? = null,
    @SerializedName("info") var infoItemBean: OAVisitorBean? = null
){
    /**
     * Single visitor record. Most times come twice, as a Long (end_time, plan_time, arrive_time)
     * and as a preformatted string. visit_type is a non-null Int that stays 2 when its key is
     * absent.
     */
    data class OAVisitorBean(@SerializedName("id") var id: String? = null,
                             @SerializedName("urlapi") var urlapi: String? = null,
                             @SerializedName("phone") var phone: String? = null,
                             @SerializedName("avatar") var avatar: String? = null,
                             @SerializedName("name") var name: String? = null,
                             @SerializedName("car_number") var car_number: String? = null,
                             @SerializedName("end_time") var end_time: Long? = null,
                             @SerializedName("inviter_member_id") var inviter_member_id: String? = null,
                             @SerializedName("end_time_format") var end_time_format: String? = null,
                             @SerializedName("plan_time") var plan_time: Long? = null,
                             @SerializedName("plan_time_text") var plan_time_text: String? = null,
                             @SerializedName("arrive_time") var arrive_time: Long? = null,
                             @SerializedName("arrive_time_text") var arrive_time_text: String? = null,
                             @SerializedName("status") var status: String? = null,
                             @SerializedName("visit_type") var visit_type: Int = 2,
                             @SerializedName("member_name") var member_name: String? = null)

    /**
     * Entry of the "data" list. Unlike the record above, its start_time is parsed as a String, not
     * a Long.
     */
    data class OAVisitorInfoItemBean(
        @SerializedName("start_time")
        var start_time: String? = null,
        @SerializedName("start_time_text")
        var start_time_text: String? = null,
        @SerializedName("inviter_member_id")
        var inviter_member_id: String? = null,
        @SerializedName("member_name")
        var member_name: String? = null
    )
}
