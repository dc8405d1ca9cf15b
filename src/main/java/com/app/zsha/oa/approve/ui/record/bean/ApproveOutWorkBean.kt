/*
 * Gson-mapped classes that hold one response of attendance records with attached approvals. The
 * outer bean carries a list of per-member Late entries plus three Int totals. Each Late entry
 * holds its own counters and two lists of the shared Approve type. Every JSON key is bound by
 * @SerializedName, so Kotlin property names can be renamed without changing parsing, but the
 * annotation strings must match the server keys exactly. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor, so absent keys keep these defaults.
 */
package com.app.zsha.oa.approve.ui.record.bean

import com.google.gson.annotations.SerializedName

/**
 * An absent "late_list" leaves lateList null rather than empty, so callers must null-check it. The
 * three Int totals fall back to 0, so a missing total cannot be told apart from a real zero. The
 * key "leave_num" is an Int here but a String inside Late, so the two cannot be combined without
 * parsing.
 */
data class ApproveOutWorkBean(
    @SerializedName("late_list")
    var lateList: List<Late>? = null,
    @SerializedName("leave_num")
    var leaveNum: Int = 0,
    @SerializedName("total_time")
    var totalTime: Int = 0,
    @SerializedName("change_rest_time")
    var changeRestTime: Int = 0
) {
    /**
     * Most counters in this entry are Strings, so any arithmetic on them needs parsing and a plan
     * for null or non-numeric text. Only member_time and total_time are Int and default to 0.
     * member_time reads the key "member_times", which differs from its property name. explain is
     * typed Any?, so Gson fills it with whatever JSON type arrives: a String, a Double for
     * numbers, or a map for objects. Readers must check its type before using it. approveList and
     * kqList share the Approve type but come from separate keys.
     */
    data class Late(
        @SerializedName("absenteeism_num")
        var absenteeismNum: String? = null,
        @SerializedName("advance_num")
        var advanceNum: String? = null,
        @SerializedName("advance_time")
        var advanceTime: String? = null,
        @SerializedName("approve_list")
        var approveList: List<Approve>? = null,
        @SerializedName("kq_list")
        var kqList: List<Approve>? = null,
        @SerializedName("avatar")
        var avatar: String? = null,
        @SerializedName("company_id")
        var companyId: String? = null,
        @SerializedName("day")
        var day: String? = null,
        @SerializedName("depart_mentname")
        var departMentname: String? = null,
        @SerializedName("dt")
        var dt: String? = null,
        @SerializedName("explain")
        var explain: Any? = null,
        @SerializedName("explain_num")
        var explainNum: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("late_num")
        var lateNum: String? = null,
        @SerializedName("late_time")
        var lateTime: String? = null,
        @SerializedName("leave_num")
        var leaveNum: String? = null,
        @SerializedName("leave_time")
        var leaveTime: String? = null,
        @SerializedName("lost_num")
        var lostNum: String? = null,
        @SerializedName("member_id")
        var memberId: String? = null,
        @SerializedName("mouth")
        var mouth: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("normal_day")
        var normalDay: String? = null,
        @SerializedName("out_num")
        var outNum: String? = null,
        @SerializedName("pid")
        var pid: String? = null,
        @SerializedName("total_num")
        var totalNum: String? = null,
        @SerializedName("member_times")
        var member_time: Int = 0,
        @SerializedName("total_time")
        var total_time: Int = 0,
        @SerializedName("week_of_year_id")
        var weekOfYearId: String? = null,
        @SerializedName("workday")
        var workday: String? = null,
        @SerializedName("year")
        var year: String? = null
    ) {
        // Every field here is a nullable String, so any missing key or JSON null leaves that field
        // null, including ids and times. departmentName reads "depart_mentname", the same key that
        // Late stores as departMentname. The annotation, not the property name, decides the
        // mapping.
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
            var `data`: String? = null,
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
            @SerializedName("quarter_id")
            var quarterId: String? = null,
            @SerializedName("search_content")
            var searchContent: String? = null,
            @SerializedName("search_title")
            var searchTitle: String? = null,
            @SerializedName("show_record")
            var showRecord: String? = null,
            @SerializedName("status")
            var status: String? = null,
            @SerializedName("time")
            var time: String? = null,
            @SerializedName("update_time")
            var updateTime: String? = null,
            @SerializedName("year_id")
            var yearId: String? = null,
            @SerializedName("stime")
            var stime: String? = null,
            @SerializedName("etime")
            var etime: String? = null,
            @SerializedName("year")
            var year: String? = null,
            @SerializedName("mouth")
            var mouth: String? = null,
            @SerializedName("depart_mentname")
            var departmentName: String? = null,
            @SerializedName("name")
            var name: String? = null,
            @SerializedName("avatar")
            var avatar: String? = null,
            @SerializedName("day")
            var day: String? = null
        )
    }
}
