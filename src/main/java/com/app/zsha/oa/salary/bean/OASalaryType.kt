/*
 * Models a salary type response: Gson maps its "data" array into a list of nested entries, each
 * holding approval and payout settings as raw strings.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

/**
 * The list stays null when the response has no "data".
 */
data class OASalaryType(@SerializedName("data")
                        var data: List<OASalaryTypeBean>? = null) {

    data class OASalaryTypeBean(
            @SerializedName("do_agree_type")
            var doAgreeType: String = "",
            @SerializedName("approve_check_id")
            var approveCheckId: String = "",
            @SerializedName("show_name")
            var showName: String = "",
            @SerializedName("salary_member_ids")
            var salaryMemberIds: String = "",
            @SerializedName("send_ratio")
            var sendRatio: String = "")
}
