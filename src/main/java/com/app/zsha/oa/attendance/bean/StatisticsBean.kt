/*
 * Holds attendance statistics that Gson decodes from JSON, binding snake_case keys to fields
 * through @SerializedName. The outer record carries overall counts and a list of per-member Late
 * entries. Every property defaults to null, so a key missing from the JSON leaves its field null,
 * and readers must null-check each one.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

/**
 * The top-level leave_num is read as Int, while the same key inside Late is a String, so totals
 * and per-member values need different handling.
 */
data class StatisticsBean(
        @SerializedName("late_list")
        var lateList: List<Late>? = null,
        @SerializedName("leave_num")
        var leaveNum: Int? = null,
        @SerializedName("now")
        var now: Int? = null,
        @SerializedName("total_time")
        var totalTime: Int? = null
) {
    /**
     * Counts here mix String and Int types, so the String ones must be parsed before any
     * arithmetic. approveList and kqList are untyped, so Gson fills them with its generic JSON
     * representations.
     */
    data class Late(
            @SerializedName("absenteeism_num")
            var absenteeismNum: String? = null,
            @SerializedName("advance_num")
            var advanceNum: String? = null,
            @SerializedName("approve_list")
            var approveList: List<Any>? = null,
            @SerializedName("avatar")
            var avatar: String? = null,
            @SerializedName("business_num")
            var businessNum: Int? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("depart_mentname")
            var departMentname: String? = null,
            @SerializedName("department_id")
            var departmentId: String? = null,
            @SerializedName("exchange_rest_num")
            var exchangeRestNum: Int? = null,
            @SerializedName("exchange_work_num")
            var exchangeWorkNum: Int? = null,
            @SerializedName("explain_num")
            var explainNum: String? = null,
            @SerializedName("kq_list")
            var kqList: List<Any>? = null,
            @SerializedName("late_num")
            var lateNum: String? = null,
            @SerializedName("leave_num")
            var leaveNum: String? = null,
            @SerializedName("lost_num")
            var lostNum: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("member_times")
            var memberTimes: Int? = null,
            @SerializedName("name")
            var name: String? = null,
            @SerializedName("normal_day")
            var normalDay: String? = null,
            @SerializedName("out_num")
            var outNum: String? = null,
            @SerializedName("overtime_num")
            var overtimeNum: Int? = null
    )
}
