/*
 * Gson model for a salary month-selection response: one company cash figure plus a list of
 * per-month salary entries. Several entry fields accept two JSON key names, so two payload shapes
 * map onto one class. Year and month arrive as strings and are also exposed as Ints through
 * try2Int.
 */
package com.app.zsha.oa.salary.bean

import com.app.zsha.extend.try2Int
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves that property null.
 */
data class OaSalarySelectMonthBean(
        @SerializedName("company_cash")
        var companyCash: String? = null,
        @SerializedName("salary_list")
        var salaryList: List<Salary>? = null
) {
    /**
     * approveStatus, totalSalaryAmount, year and mouth each read their primary key or the listed
     * alternate; if both keys appear, Gson keeps the later one.
     */
    data class Salary(
            @SerializedName(value = "approve_status", alternate = ["is_all_member_select"])
            var approveStatus: Int? = null,
            @SerializedName("cash_salary_amount")
            var cashSalaryAmount: String? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("is_approve")
            var isApprove: Int? = null,
            @SerializedName("salary_time")
            var salaryTime: String? = null,
            @SerializedName("send_status")
            var sendStatus: Int? = null,
            @SerializedName("status_color_type")
            var statusColorType: Int? = null,
            @SerializedName("status_text")
            var statusText: String? = null,
            @SerializedName(value = "total_salary_amount", alternate = ["total_salary"])
            var totalSalaryAmount: String? = null,
            @SerializedName("un_cash_salary_amount")
            var unCashSalaryAmount: String? = null,
            @SerializedName(value = "year", alternate = ["salary_year"])
            var year: String? = null,
            @SerializedName(value = "mouth", alternate = ["salary_month"])
            var mouth: String? = null,
            @SerializedName("member_ids")
            var memberId: String? = null,
            @SerializedName("time_text")
            var timeText: String? = null,
            @SerializedName("tip_text")
            var tipText: String? = null
    ) {
        /**
         * Recomputed from year on every read, so later changes to year show up here.
         */
        val year_2: Int
            get() = year.try2Int()

        /**
         * Derived from mouth on each read, using the same try2Int conversion as year_2.
         */
        val month: Int
            get() = mouth.try2Int()
    }
}
