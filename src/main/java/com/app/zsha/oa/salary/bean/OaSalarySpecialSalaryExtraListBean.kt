/*
 * Wraps a list of members, each with a limit amount, plus an overall default limit and counts of
 * members who are set and not set.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

data class OaSalarySpecialSalaryExtraListBean(
        @SerializedName("data")
        var data: List<ItemListBean>? = null,
        @SerializedName("default_limit_money")
        var defaultLimitMoney: String? = null,
        @SerializedName("un_set_counts")
        var unSetCounts: Int? = null,
        @SerializedName("done_set_counts")
        var doneSetCounts: String? = null,

        var page: Int? = 0
) {

    /**
     * One row for each member in the list.
     */
    data class ItemListBean(
            @SerializedName("avatar")
            var avatar: String? = null,
            @SerializedName("limit_money")
            var limitMoney: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("member_name")
            var memberName: String? = null
    )
}
