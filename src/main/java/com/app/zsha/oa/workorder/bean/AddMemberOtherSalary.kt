/*
 * Carries a member's other-salary and withholding values as strings, each mapped by Gson to the
 * JSON key in its SerializedName annotation.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var defaulting to null, so a key missing from the JSON leaves its
 * field null.
 */
data class AddMemberOtherSalary (
        @SerializedName("id")
        var id:String?=null,
        @SerializedName("member_id")
        var member_id:String?=null,
        @SerializedName("company_id")
        var company_id:String?=null,
        @SerializedName(value = "ohter_mark")
        var ohter_mark:String?=null,
        @SerializedName("other_salary")
        var other_salary:String?=null,
        @SerializedName("withhold_mark")
        var withhold_mark: String? = null,
        @SerializedName("all_other_mark")
        var all_other_mark: String? = null,
        @SerializedName("all_withhold_mark")
        var all_withhold_mark: String? = null,
        @SerializedName("withhold_salary")
        var withhold_salary: String? = null,
        @SerializedName("time")
        var time: String? = null
)
