/*
 * Holds one calendar day of schedule data as Gson reads it from JSON, with the day's identifiers
 * and names for week, month, quarter and year next to five optional lists of items for that day.
 * Gson fills the outer object and builds each list element as the matching nested class, using the
 * keys given in the SerializedName annotations rather than the property names. Every property is a
 * nullable var that defaults to null, so any key missing from the JSON simply stays null. The
 * classes hold data only, with no logic beyond what Kotlin generates for data classes, and they
 * need no particular order of calls.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can use to build the object before it sets each field. The flags isHoliday, isWeekend
 * and isWorkday are kept as strings, not booleans, so callers compare text values. A list is null
 * when its key is absent, which is not the same as an empty list, so code that reads the lists
 * should handle both. The generated equals and hashCode cover every property, including the nested
 * lists, and the properties are vars. An instance changed after it is placed in a hash-based
 * collection may then no longer be found there.
 */
data class SchedulePlanDailyBean(
        @SerializedName("date_id")
        var dateId: String? = null,
        @SerializedName("date_name")
        var dateName: String? = null,
        @SerializedName("date_of_month")
        var dateOfMonth: String? = null,
        @SerializedName("holiday_recess")
        var holidayRecess: String? = null,
        @SerializedName("is_holiday")
        var isHoliday: String? = null,
        @SerializedName("is_weekend")
        var isWeekend: String? = null,
        @SerializedName("is_workday")
        var isWorkday: String? = null,
        @SerializedName("month_id")
        var monthId: String? = null,
        @SerializedName("month_name")
        var monthName: String? = null,
        @SerializedName("month_of_year_id")
        var monthOfYearId: String? = null,
        @SerializedName("month_of_year_name")
        var monthOfYearName: String? = null,


        @SerializedName("meet_list")
        var meetList: List<Meet>? = null,

        @SerializedName("business_list")
        var businessList: List<Business>? = null,

        @SerializedName("out_list")
        var outList: List<Out>? = null,

        @SerializedName("plan_list")
        var planList: List<Plan>? = null,

        @SerializedName("task_plan_list")
        var taskPlanList: List<TaskPlan>? = null,

        @SerializedName("quarter_id")
        var quarterId: String? = null,
        @SerializedName("quarter_name")
        var quarterName: String? = null,
        @SerializedName("week_id")
        var weekId: String? = null,
        @SerializedName("week_name")
        var weekName: String? = null,
        @SerializedName("week_of_year_id")
        var weekOfYearId: String? = null,
        @SerializedName("week_of_year_name")
        var weekOfYearName: String? = null,
        @SerializedName("year_id")
        var yearId: String? = null,
        @SerializedName("year_name")
        var yearName: String? = null
) {
    // Most fields are strings, but conclusion, parentId, taskCloseTime, taskMemberNum, taskTime
    // and voice are typed Any?. For those, Gson stores whatever the JSON holds: a String for text,
    // a Double for any number, a map for an object, a list for an array, or null. A JSON value of
    // 3 in task_member_num therefore arrives as 3.0, not 3, so casting it to Int fails and it must
    // be converted from Number. The class has both departmentId and deptId, each bound to its own
    // key, so each is filled only when its own key appears.
    data class TaskPlan(
            @SerializedName("attach")
            var attach: String? = null,
            @SerializedName("build_byoneself")
            var buildByoneself: String? = null,
            @SerializedName("charger_id")
            var chargerId: String? = null,
            @SerializedName("checker_id")
            var checkerId: String? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("conclusion")
            var conclusion: Any? = null,
            @SerializedName("content")
            var content: String? = null,
            @SerializedName("department_id")
            var departmentId: String? = null,
            @SerializedName("dept_id")
            var deptId: String? = null,
            @SerializedName("end_time")
            var endTime: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("is_infinite")
            var isInfinite: String? = null,
            @SerializedName("is_secret")
            var isSecret: String? = null,
            @SerializedName("logo")
            var logo: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("month_id")
            var monthId: String? = null,
            @SerializedName("noticer_ids")
            var noticerIds: String? = null,
            @SerializedName("parent_id")
            var parentId: Any? = null,
            @SerializedName("partin_ids")
            var partinIds: String? = null,
            @SerializedName("pic")
            var pic: String? = null,
            @SerializedName("plan_status")
            var planStatus: String? = null,
            @SerializedName("quarter_id")
            var quarterId: String? = null,
            @SerializedName("start_time")
            var startTime: String? = null,
            @SerializedName("status")
            var status: String? = null,
            @SerializedName("task_child_type")
            var taskChildType: String? = null,
            @SerializedName("task_close_time")
            var taskCloseTime: Any? = null,
            @SerializedName("task_complete")
            var taskComplete: String? = null,
            @SerializedName("task_completion")
            var taskCompletion: String? = null,
            @SerializedName("task_level")
            var taskLevel: String? = null,
            @SerializedName("task_member_num")
            var taskMemberNum: Any? = null,
            @SerializedName("task_score")
            var taskScore: String? = null,
            @SerializedName("task_time")
            var taskTime: Any? = null,
            @SerializedName("task_type")
            var taskType: String? = null,
            @SerializedName("time")
            var time: String? = null,
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("update_time")
            var updateTime: String? = null,
            @SerializedName("voice")
            var voice: Any? = null,
            @SerializedName("year_id")
            var yearId: String? = null
    )

    // Every field here is a String?, including commentCount, so a JSON number under comment_count
    // can still be read into it as text, and callers must parse it before doing arithmetic. The
    // record fields (recordAttach, recordContent, recordPic, recordTime) are separate from attach,
    // content, pic and time, and Gson fills each from its own key, so one set being present says
    // nothing about the other.
    data class Meet(
            @SerializedName("attach")
            var attach: String? = null,
            @SerializedName("comment_count")
            var commentCount: String? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("content")
            var content: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("logo")
            var logo: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("member_in")
            var memberIn: String? = null,
            @SerializedName("month_id")
            var monthId: String? = null,
            @SerializedName("notice_ids")
            var noticeIds: String? = null,
            @SerializedName("pic")
            var pic: String? = null,
            @SerializedName("quarter_id")
            var quarterId: String? = null,
            @SerializedName("record_attach")
            var recordAttach: String? = null,
            @SerializedName("record_content")
            var recordContent: String? = null,
            @SerializedName("record_pic")
            var recordPic: String? = null,
            @SerializedName("record_time")
            var recordTime: String? = null,
            @SerializedName("searchtitle")
            var searchtitle: String? = null,
            @SerializedName("time")
            var time: String? = null,
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("year_id")
            var yearId: String? = null
    )

    // Out has the same seven fields and keys as Business, but the two are distinct types. An Out
    // and a Business with equal values are never equal to each other, and neither can be put in
    // the other's list.
    data class Out(
            @SerializedName("approve_id")
            var approveId: String? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("end_time")
            var endTime: String? = null,
            @SerializedName("logo")
            var logo: String? = null,
            @SerializedName("start_time")
            var startTime: String? = null,
            @SerializedName("title")
            var title: String? = null
    )

    // Business is kept in businessList and filled from business_list. The start and end times stay
    // as the raw strings from the JSON, and no format is checked, so any parsing is up to the
    // caller.
    data class Business(
            @SerializedName("approve_id")
            var approveId: String? = null,
            @SerializedName("company_id")
            var companyId: String? = null,
            @SerializedName("company_name")
            var companyName: String? = null,
            @SerializedName("end_time")
            var endTime: String? = null,
            @SerializedName("logo")
            var logo: String? = null,
            @SerializedName("start_time")
            var startTime: String? = null,
            @SerializedName("title")
            var title: String? = null
    )

    // Plan uses s_time and e_time for its time range, not the start_time and end_time keys the
    // other item types use, so JSON written with the longer names leaves sTime and eTime null. Its
    // year, month and day fields are plain strings here, separate from the id-style fields such as
    // dateId, and nothing checks that they agree with the enclosing day's dateId.
    data class Plan(
            @SerializedName("add_time")
            var addTime: String? = null,
            @SerializedName("date_id")
            var dateId: String? = null,
            @SerializedName("day")
            var day: String? = null,
            @SerializedName("e_time")
            var eTime: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("is_remind")
            var isRemind: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("month")
            var month: String? = null,
            @SerializedName("notice_arr")
            var noticeArr: String? = null,
            @SerializedName("notice_members")
            var noticeMembers: String? = null,
            @SerializedName("plan_remind")
            var planRemind: String? = null,
            @SerializedName("s_time")
            var sTime: String? = null,
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("year")
            var year: String? = null
    )
}
