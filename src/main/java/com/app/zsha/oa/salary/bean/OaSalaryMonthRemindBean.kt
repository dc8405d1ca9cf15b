/*
 * Gson mapping for a monthly salary reminder: the JSON array named data fills the property
 * approve, and count is given alongside it.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

/**
 * @title: OaSalaryMonthRemindBean
 */
data class OaSalaryMonthRemindBean(
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("data")
    var approve: List<OaSalaryMonthRemindListBean>? = null
) {
    /**
     * Each item's data_id key fills approveId; year, month and month text all stay Strings and are
     * null when absent.
     */
    data class OaSalaryMonthRemindListBean(
        @SerializedName("data_id")
        var approveId: String? = null,
        @SerializedName("salary_month")
        var salaryMonth: String? = null,
        @SerializedName("salary_month_text")
        var salaryMonthText: String? = null,
        @SerializedName("salary_year")
        var salaryYear: String? = null
    )

}
