/*
 * Holds one member's lateness totals, filled by Gson from the JSON keys, and exposes the total
 * late time divided by 60.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class MemberTotal(
        @SerializedName("member_id") var member_id: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("avatar") var avatar: String? = null,
        @SerializedName("member_deparment") var member_deparment: String? = null,
        /**
         * 迟到总时间
         */
        @SerializedName("member_late_time") var member_late_time: Long = 0L,
        @SerializedName("member_late_num") var member_late_num: Int = 0
) {
    /**
     * Integer division truncates: 150 gives 2, and any value under 60 gives 0.
     */
    val memberLateTimeM: Long get() {
        return member_late_time / 60
    }
}
