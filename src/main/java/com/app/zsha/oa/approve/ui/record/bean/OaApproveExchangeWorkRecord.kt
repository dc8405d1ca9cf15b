/*
 * Gson-mapped model for a JSON object whose "member_total" array holds per-member objects, each
 * carrying an "approve_list" array of Approve objects. Gson builds the whole tree from the
 * response in one pass and the classes only hold it; there is no logic, and the only state is the
 * mutable properties.
 */
package com.app.zsha.oa.approve.ui.record.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor that
 * Gson uses; any key absent from the JSON leaves its property null instead of failing the parse.
 * The list type allows null elements, so a JSON null inside "member_total" arrives as a null entry
 * that readers must skip.
 */
data class OaApproveExchangeWorkRecord(
    @SerializedName("member_num")
    var memberNum: Int? = null,
    @SerializedName("member_total")
    var memberTotal: List<MemberTotal?>? = null,
    @SerializedName("member_total_time")
    var memberTotalTime: Int? = null
) {
    data class MemberTotal(
        @SerializedName("approve_list")
        var approveList: List<Approve?>? = null,
        @SerializedName("avatar")
        var avatar: String? = null,
        @SerializedName("member_change_time")
        var memberChangeTime: Int? = null,
        @SerializedName("member_chenge_num")
        var memberChengeNum: Int? = null,
        @SerializedName("member_deparment")
        var memberDeparment: String? = null,
        @SerializedName("member_deparment_id")
        var memberDeparmentId: String? = null,
        @SerializedName("member_id")
        var memberId: String? = null,
        @SerializedName("name")
        var name: String? = null
    ) {
        /**
         * The three Any? fields take whatever JSON shape arrives. Gson gives a String for a
         * string, a Double for any number, a map for an object or a list for an array, so callers
         * must check the runtime type before using these values.
         */
        data class Approve(
            @SerializedName("approve_id")
            var approveId: String? = null,
            @SerializedName("checker_id")
            var checkerId: String? = null,
            @SerializedName("checker_ids")
            var checkerIds: String? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("data")
            var data: String? = null,
            @SerializedName("flow_set_type")
            var flowSetType: String? = null,
            @SerializedName("flow_type_id")
            var flowTypeId: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("level")
            var level: String? = null,
            @SerializedName("level_status")
            var levelStatus: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("month_id")
            var monthId: String? = null,
            @SerializedName("notice_ids")
            var noticeIds: String? = null,
            @SerializedName("notice_time")
            var noticeTime: String? = null,
            @SerializedName("order_sn")
            var orderSn: Any? = null,
            @SerializedName("pay_checks")
            var payChecks: Any? = null,
            @SerializedName("quarter_id")
            var quarterId: String? = null,
            @SerializedName("remark")
            var remark: Any? = null,
            @SerializedName("salary_month")
            var salaryMonth: String? = null,
            @SerializedName("salary_year")
            var salaryYear: String? = null,
            @SerializedName("search_content")
            var searchContent: String? = null,
            @SerializedName("search_title")
            var searchTitle: String? = null,
            @SerializedName("send_ratio")
            var sendRatio: String? = null,
            @SerializedName("send_status")
            var sendStatus: String? = null,
            @SerializedName("show_record")
            var showRecord: String? = null,
            @SerializedName("status")
            var status: String? = null,
            @SerializedName("stype")
            var stype: String? = null,
            @SerializedName("time")
            var time: String? = null,
            @SerializedName("update_time")
            var updateTime: String? = null,
            @SerializedName("year_id")
            var yearId: String? = null
        )
    }
}
