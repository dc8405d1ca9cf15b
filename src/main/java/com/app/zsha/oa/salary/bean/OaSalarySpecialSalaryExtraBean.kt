/*
 * Holds one member's special deduction amounts, one per category, read from the object under the
 * JSON key "data". Each JSON key is mapped by its @SerializedName, so the Kotlin property names
 * can differ from the server's names.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

data class OaSalarySpecialSalaryExtraBean(
        @SerializedName("data")
        var data: Data? = null
) {
    /**
     * Every amount is kept as a nullable String, so callers must parse it before doing any
     * arithmetic. All parameters have defaults, so Kotlin also generates a no-argument
     * constructor, and a key missing from the JSON leaves its field null.
     */
    data class Data(
            @SerializedName("children_special_deduct")
            var childrenSpecialDeduct: String? = null,// 子女教育金额
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("health_special_deduct")
            var healthSpecialDeduct: String? = null,// 重大疾病医疗支出金额
            @SerializedName("house_rent_special_deduct")
            var houseRentSpecialDeduct: String? = null,
            @SerializedName("house_loans_special_deduct")
            var houseLoansSpecialDeduct: String? = null,// 住房贷款利息金额
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("keep_edu_special_deduct")
            var keepEduSpecialDeduct: String? = null,// 继续教育金额
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("raise_familly_special_deduct")
            var raiseFamillySpecialDeduct: String? = null,// 赡养老人金额
            @SerializedName("time")
            var time: String? = null
    )
}
