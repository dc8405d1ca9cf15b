/*
 * Models a salary bank card response: top-level flags and counts, plus a "data" list of members
 * with their card details, all parsed by Gson.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

data class OaSalaryBankCardBean(

        @SerializedName("is_co_finacial_bank")
        var isBindCard: Int = 0,
        @SerializedName("title_tip")
        var titleTip: String? = null,
        @SerializedName("un_set_counts")
        var unSetCounts: Int? = null,
        @SerializedName("done_set_counts")
        var doneSetCounts: String? = null,
        @SerializedName("data")
        var data: List<ItemListBean>? = null,
        var page: Int? = 0
) {

    /**
     * One member's card entry, in which every field is nullable.
     */
    data class ItemListBean(
            @SerializedName("avatar")
            var avatar: String? = null,
            @SerializedName("bank_name")
            var bankName: String? = null,
            @SerializedName("bankcard")
            var bankcard: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("member_name")
            var memberName: String? = null
    )


}
