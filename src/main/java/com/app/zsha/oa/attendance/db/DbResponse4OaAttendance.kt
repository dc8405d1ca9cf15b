/*
 * Wraps the attendance server endpoints in one stateless object; nothing is returned and nothing
 * is kept between calls. Most functions build a parameter map from
 * DataManager.getKeyAndCompanyId() or a DataManager helper, bind the caller's lambdas to a
 * CommonHttpBiz typed to the expected response bean, and post to a fixed "Api/AttendanceNew/..."
 * or "Company/MyStore/..." path. Results reach the caller only through the lambdas, and most error
 * handlers drop the server's code and message and call a no-argument onError. getMonthData is the
 * one function that chains requests: the schedule request must succeed before the sign-record
 * request is sent. Dates go out either as separate year, month and day values or as zero-padded
 * strings such as "202403" or "20240305", built inline.
 */
package com.app.zsha.oa.attendance.db

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.widget.calendar.bean.DateBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.approve.ui.record.bean.OaAttendanceExchangeBean
import com.app.zsha.oa.attendance.bean.InDepartmentClassInfo
import com.app.zsha.oa.attendance.bean.MemberInDepartmentBean
import com.app.zsha.oa.attendance.bean.OAAttendanceMonthDayBean
import com.app.zsha.oa.attendance.bean.ParkingExcelBean
import com.app.zsha.oa.attendance.bean.ResultLate
import com.app.zsha.oa.attendance.bean.SignList
import com.app.zsha.oa.bean.OAAttendanceRecordBean
import com.app.zsha.oa.bean.OAAttendanceRecordListBean
import com.app.zsha.oa.bean.OAAttendanceSettingBean
import com.app.zsha.oa.bean.OAAttendanceShiftBean
import com.app.zsha.oa.bean.OACurrentAttendanceInfo
import com.app.zsha.oa.bean.OAPermissionJobListBean
import com.app.zsha.oa.bean.RestInfoBean
import com.app.zsha.oa.bean.TotalLateBean
import com.app.zsha.oa.bean.TotalRecordBean
import com.app.zsha.oa.biz.OAAttendanceBiz
import com.app.zsha.oa.biz.OAPermissionListBiz
import com.app.zsha.oa.http.DataManager

object DbResponse4OaAttendance {

    /**
     * 获取今天的考勤规则
     */
    fun getTodaySignRule(
            auth: Int = 0,
            longitude: Double? = 0.0,
            latitude: Double? = 0.0,
            dialog: RequestLoadingDialog? = null,
            onError: (() -> Unit)? = null,
            onSuccess: (rule: OAAttendanceSettingBean) -> Unit) {
        // Both error arguments are ignored, so the caller learns only that the request failed, not
        // why; the same pattern repeats in almost every function below.
        val biz = CommonHttpBiz(OAAttendanceSettingBean::class.java).onSuccess { rule ->
            onSuccess(rule)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // The coordinates are nullable even though they default to 0.0, so an explicit null from
        // the caller is turned back into 0.0 before DataManager.getSignRule builds the parameters.
        biz?.request("Api/AttendanceNew/getSignTime", DataManager.getSignRule(longitude ?: 0.0, latitude ?: 0.0, auth), dialog)
    }

    /**
     * 获取指定月份的排班休息信息，再获取当月打卡信息，两者一起返回
     */
    fun getMonthData(mMonthDate: MutableList<DateBean>,
                     pid: String?, year: Int, month: Int,
                     member_id: String? = DaoSharedPreferences.getInstance().userId,
                     dialog: RequestLoadingDialog? = null,
                     onError: (() -> Unit)? = null,
                     onSuccess: (work: OAAttendanceMonthDayBean?, result: TotalLateBean?) -> Unit) {
        // Holds the first response so the nested callback of the second request can hand both
        // results back together.
        var monthDay: OAAttendanceMonthDayBean? = null
        // The default parameter only covers an omitted argument; an explicit null or blank
        // member_id also falls back to the logged-in user's id here.
        val userId = if (member_id.isNullOrBlank()) {
            DaoSharedPreferences.getInstance().userId
        } else {
            member_id
        }
        // Passes day = -1 to ask for the whole month. If this request fails, the sign-status
        // request is never sent and onSuccess is never called; onError fires once.
        getMonthWorkStatus(mMonthDate, pid, year, month, -1, userId, dialog, {
            onError?.invoke()
        }) { work ->
            monthDay = work
            // Runs only after the schedule request succeeded, so monthDay is already set here
            // although it is typed nullable. A failure of this second request reaches the caller's
            // onError directly.
            getMonthSignStatus(mMonthDate, year, month, userId, dialog, onError) { result ->
                onSuccess(monthDay, result)
            }
        }
    }

    /**
     * 获取指定月份的排班休息信息
     */
    fun getMonthWorkStatus(mMonthDate: MutableList<DateBean>,
                           pid: String?, year: Int, month: Int,
                           day: Int = -1,
                           member_id: String? = DaoSharedPreferences.getInstance().userId,
                           dialog: RequestLoadingDialog? = null,
                           onError: (() -> Unit)? = null,
                           onSuccess: (rule: OAAttendanceMonthDayBean) -> Unit) {
        // Logs pid and day only; year, month and member are not logged.
        LogUtil.info(javaClass, "getMonthWorkStatus(pid=${pid}, day=${day})")
        val biz = CommonHttpBiz(OAAttendanceMonthDayBean::class.java).onSuccess { work ->
            onSuccess(work)
        }.onError { _, _ ->
            onError?.invoke()
        }
        biz?.request("Api/AttendanceNew/getRestTime",
                DataManager.getMonthSignDay(pid, year, month, day, member_id), dialog)
    }

    /**
     * 获取当月打卡信息
     * @param member_id 为个人打卡统计时 参数为用户id
     */
    fun getMonthSignStatus(mMonthDate: MutableList<DateBean>,
                           year: Int, month: Int, member_id: String?,
                           dialog: RequestLoadingDialog? = null,
                           onError: (() -> Unit)? = null,
                           onSuccess: (result: TotalLateBean) -> Unit) {
        val biz = CommonHttpBiz(TotalLateBean::class.java).onSuccess { result ->
            onSuccess(result)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // Uses type 4 and passes member_id by name, so the remaining filters take the default
        // values of DataManager.getMonthSignRecord.
        biz?.request("Api/AttendanceNew/getLateList",
                DataManager.getMonthSignRecord(year, month, 4, member_id = member_id),
                dialog)
    }

    /**
     * 查询考勤统计
     * @param year 年份
     * @param month 月份
     * @param memberId 员工编号
     */
    fun <T> getRecordStatisticsList(clz: Class<T>,
                                    year: Int, month: Int, day: Int, type: Int = 3, status: String = "1",
                                    memberId: String? = null, pageNum: Int = 0,
                                    pageSize: Int = 100, weekDay: String? = null,
                                    dialog: RequestLoadingDialog? = null,
                                    onError: (() -> Unit)? = null,
                                    onSuccess: (result: T?) -> Unit) {
        // The caller picks the response class through clz, so the same getLateList endpoint can be
        // parsed into different beans; result may arrive as null.
        val biz = CommonHttpBiz(clz).onSuccess { result ->
            onSuccess(result)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // Arguments are positional, so their order must match the parameter order of
        // DataManager.getMonthSignRecord. Defaults here are type 3, status "1", page 0 and 100
        // rows.
        val params = DataManager.getMonthSignRecord(year, month, type, day, status, memberId, pageNum, pageSize, weekDay)
        biz?.request("Api/AttendanceNew/getLateList", params, dialog)
    }

    /**
     * 查询调休考勤统计
     * @param year 年份
     * @param month 月份
     * @param member_id 员工编号
     */
    fun <T> getExchangeWorkStatisticsList(clz: Class<T>,
                                          year: Int, month: Int = -1, day: Int = -1,
                                          day_week: String? = null, member_id: String? = null,
                                          dialog: RequestLoadingDialog? = null,
                                          onError: (() -> Unit)? = null,
                                          onSuccess: (result: T?) -> Unit) {
        val biz = CommonHttpBiz(clz).onSuccess { result ->
            onSuccess(result)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // A non-blank day_week wins and gives 1; otherwise a positive month gives 2; otherwise 3.
        // Example: month = 3 and day_week = null gives 2, while month = -1 and day_week = null
        // gives 3.
        var type = if (day_week.isNullOrBlank().not()) {
            1
        } else if (month > 0) {
            2
        } else {
            3
        }
        // Unlike most functions here, the parameters are built field by field instead of through a
        // DataManager helper.
        val params = DataManager.getKeyAndCompanyId()
        params.put("year", year)
        // The "mouth" key carries the year followed by a two-digit month: year 2024, month 3 gives
        // "202403"; month 11 gives "202411".
        if (month > 0) {
            val value = if (month < 10) {
                "${year}0${month}"
            } else {
                "${year}${month}"
            }
            params.put("mouth", value)
        }
        // With a day_week the month string stays as set above. Without one, a positive day and
        // month put a second "mouth" value holding the full date, e.g. 2024, 3, 5 gives
        // "20240305".
        if (day_week.isNullOrBlank().not()) {
            params.put("day_week", day_week)
        } else if (day > 0 && month > 0) {
            val monthValue = if (month < 10) {
                "0${month}"
            } else {
                "${month}"
            }
            val dayValue = if (day < 10) {
                "0${day}"
            } else {
                "${day}"
            }
            val value = "${year}${monthValue}${dayValue}"
            params.put("mouth", value)
        }
        // new_group is always sent and carries the value chosen at the top of the method.
        params.put("new_group", type)
        // member_id is left out entirely when null or blank instead of being sent empty.
        if (member_id.isNullOrBlank().not()) {
            params.put("member_id", member_id)
        }
        biz?.request("Api/AttendanceNew/getChangeworkList", params, dialog)
    }

    /**
     * 获取当前打卡信息
     */
    fun getCurrentSignInfo(dialog: RequestLoadingDialog? = null,
                           member_id: String? = null,
                           onError: (() -> Unit)? = null,
                           onSuccess: (result: OACurrentAttendanceInfo) -> Unit) {
        val biz = CommonHttpBiz(OACurrentAttendanceInfo::class.java).onSuccess { result ->
            onSuccess(result)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // Reuses the sign-rule parameters with zero coordinates, so only the key, company and
        // member_id matter here; auth takes the helper's default.
        biz?.request("Api/AttendanceNew/nowSignInfo", DataManager.getSignRule(0.0, 0.0, member_id = member_id), dialog)
    }

    /**
     * 个人考勤调休情况
     */
    fun getExchangeRestTime(
            mouth: String,
            member_id: String? = null,
            onError: (() -> Unit)? = null,
            onSuccess: (result: OaAttendanceExchangeBean?) -> Unit) {
        // Unlike its neighbours this call takes no dialog, so no loading indicator is shown.
        val biz = CommonHttpBiz(OaAttendanceExchangeBean::class.java).onSuccess {
            onSuccess(it)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // put returns the parameter map, which is why its result can be assigned back to params.
        var params = DataManager.getKeyAndCompanyId()
        if (member_id.isNullOrBlank().not()) {
            params = params.put("member_id", member_id)
        }
        // mouth is sent exactly as the caller formatted it; no padding is applied in this method.
        params = params.put("mouth", mouth)
        biz.request("Api/AttendanceNew/getChangeRestTime", params)
    }

    /**
     * 获取指定天的排班信息
     */
    fun getDaySignRule(pid: String?, year: Int, month: Int, day: Int = -1,
                       member_id: String = "",
                       dialog: RequestLoadingDialog? = null,
                       onError: (() -> Unit)? = null,
                       onSuccess: (work: OAAttendanceShiftBean) -> Unit) {
        val biz = CommonHttpBiz(OAAttendanceShiftBean::class.java).onSuccess { result ->
            onSuccess(result)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // day defaults to -1 and member_id to "", and both are passed through to
        // DataManager.getDaySignRule unchanged.
        val params = DataManager.getDaySignRule(pid, year, month, day, member_id)
        biz?.request("Api/AttendanceNew/getSignList", params, dialog)
    }

    /**
     * 获取单天打卡记录
     */
    fun getDaySignRecord(isManeuver: Boolean,
                         set_type: String?,
                         year: Int, month: Int, day: Int,
                         dialog: RequestLoadingDialog? = null,
                         memberId: String? = DaoSharedPreferences.getInstance().userId,
                         onError: (() -> Unit)? = null,
                         onSuccess: (work: OAAttendanceRecordBean) -> Unit) {
        val biz = CommonHttpBiz(OAAttendanceRecordBean::class.java).onSuccess { d ->
            onSuccess(d)
        }.onError { _, _ ->
            onError?.invoke()
        }
        // isManeuver selects the rest-sign endpoint and its parameter helper; otherwise the common
        // day-record endpoint is used. Both helpers get false as their first argument.
        if (isManeuver) {
            biz?.request("Api/AttendanceNew/getRestSignRecord",
                    DataManager.getDaySignRestRecord(false, year, month, day, memberId),
                    dialog)
        } else {
            biz?.request("Api/AttendanceNew/getDaySignRecord",
                    DataManager.getDaySignCommRecord(false, year, month, day, memberId), dialog)
        }
    }

    /**
     * 获取有打卡补卡权限名单
     */
    fun getPermission(onSuccess: (permissionList: OAPermissionJobListBean) -> Unit) {
        // OAPermissionListBiz takes only a success callback, so a failed request never reaches the
        // caller of getPermission.
        val biz = OAPermissionListBiz { permissionList ->
            onSuccess(permissionList)
        }
        // The arguments are fixed; the caller cannot change the filter or the page.
        biz.requestSelf("1000", "1", 1)
    }

    /**
     * 补卡提交
     */
    fun changeSignRecord(bean: OAAttendanceRecordListBean,
                         status: String,
                         timeMin: Int,
                         onSuccess: () -> Unit) {
        // overTime is 2 only when is_normal is "1", explain contains "加班" and dkdt is null or
        // blank; a null explain makes the contains check null, which is not true, so the result is
        // 1.
        val overTime = if (bean.is_normal == "1" && bean.explain?.contains("加班") == true && bean.dkdt.isNullOrBlank()) {
            2
        } else {
            1
        }
        // ChangeSignRecordSuccess receives the onSuccess callback; no error callback is given to
        // this method's caller.
        val biz = OAAttendanceBiz(ChangeSignRecordSuccess(onSuccess))
        // Only status "6" maps to kq_status "2"; every other status, including an empty one, gives
        // "1".
        val kq_status = if ("6" == status) {
            "2"
        } else {
            "1"
        }
        // Fourteen positional arguments; their order must match OAAttendanceBiz.changeSignRecord
        // exactly.
        biz.changeSignRecord(bean.member_id, bean.set_type, bean.pid,
                bean.status, bean.year, bean.mouth, bean.day, status, kq_status, timeMin, overTime, bean.stime, bean.etime, bean.id)
    }

    /**
     * Posts a shift adjustment for the given members on one day; the date is sent both as separate
     * values and as a combined time_id.
     */
    fun doSwapClassInfo(set_id: String = "",
                        members: String = "",
                        change_set_id: String = "",
                        cancel_type: String = "",
                        year: Int, month: Int, day: Int,
                        dialog: RequestLoadingDialog? = null,
                        onError: (() -> Unit)? = null,
                        onSuccess: (rule: String) -> Unit) {
        // Builds time_id as year plus two-digit month and day: 2024, 3, 5 gives "20240305", and
        // 2024, 12, 25 gives "20241225".
        var dayString = "${year}"
        if (month > 9) {
            dayString += "${month}"
        } else {
            dayString += "0${month}"
        }
        if (day > 9) {
            dayString += "${day}"
        } else {
            dayString += "0${day}"
        }
        val params = DataManager.getKeyAndCompanyId()
                .put("set_id", set_id)
                .put("members", members)
                .put("year", year.toString())
                .put("month", month.toString())
                .put("day", day.toString())
                .put("time_id", dayString)
                .put("cancel_type", cancel_type)
        // change_set_id is sent only when cancel_type is "2"; for any other cancel type it is left
        // out even if the caller passed one.
        if (cancel_type == "2") {
            params.put("change_set_id", change_set_id)
        }
        // The response is parsed as a String and handed to onSuccess as it is.
        CommonHttpBiz(String::class.java).onSuccess { rule -> onSuccess(rule) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/setAdjustment", params, dialog)
    }

    /**
     * Sends the same fields as doSwapClassInfo to the same setAdjustment endpoint, but never sends
     * change_set_id.
     */
    fun doPBMemberInClass(set_id: String = "",
                          members: String = "",
                          cancel_type: String = "",
                          year: Int, month: Int, day: Int,
                          dialog: RequestLoadingDialog? = null,
                          onError: (() -> Unit)? = null,
                          onSuccess: (rule: String) -> Unit) {
        // Same year plus two-digit month and day time_id as in doSwapClassInfo, e.g. 2024, 7, 9
        // gives "20240709".
        var dayString = "${year}"
        if (month > 9) {
            dayString += "${month}"
        } else {
            dayString += "0${month}"
        }
        if (day > 9) {
            dayString += "${day}"
        } else {
            dayString += "0${day}"
        }
        val params = DataManager.getKeyAndCompanyId()
                .put("set_id", set_id)
                .put("members", members)
                .put("year", year.toString())
                .put("month", month.toString())
                .put("day", day.toString())
                .put("time_id", dayString)
                .put("cancel_type", cancel_type)
        CommonHttpBiz(String::class.java).onSuccess { rule -> onSuccess(rule) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/setAdjustment", params, dialog)
    }

    /**
     * 获取考勤统计数据
     *
     * type 为 1 时还会传递 day_week
     */
    fun getTotalNewRecord(type: Int,
                          year: Int, month: Int, day: Int,
                          day_week: String = "",
                          dialog: RequestLoadingDialog? = null,
                          onError: (() -> Unit)? = null,
                          onSuccess: (rule: TotalRecordBean) -> Unit) {
        if (month > 9) {
            month.toString()
        }
        // Year is sent as a string, and the month under "mouth" is padded to two digits: 3 gives
        // "03", 10 gives "10".
        val params = DataManager.getKeyAndCompanyId().put("year", year.toString())
        if (month < 10) {
            params.put("mouth", "0" + month)
        } else {
            params.put("mouth", month.toString())
        }
        // The "type" parameter is always 3 here; the method's own type argument only picks
        // new_group below.
        params.put("type", 3)
        // day_week is sent only for type 1; any type other than 1 or 2 falls through to new_group
        // "3".
        if (type == 1) {
            params.put("new_group", "1")
            params.put("day_week", day_week)
        } else if (type == 2) {
            params.put("new_group", "2")
        } else {
            params.put("new_group", "3")
        }
        CommonHttpBiz(TotalRecordBean::class.java).onSuccess { rule -> onSuccess(rule) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/getTotalRecord", params, dialog)

    }

    fun addDepartmentOrMemberInClass(id: String = "",
                                     recemember: String = "",
                                     department_ids: String = "",
                                     dialog: RequestLoadingDialog? = null,
                                     onError: (() -> Unit)? = null,
                                     onSuccess: (rule: String) -> Unit) {
        // Attaches members and departments to a shift through the setSignTime endpoint; all three
        // values default to empty strings.
        val params = DataManager.getKeyAndCompanyId()
                .put("id", id)
                .put("recemember", recemember)
                .put("department_ids", department_ids.toString())
        CommonHttpBiz(String::class.java).onSuccess { rule -> onSuccess(rule) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/setSignTime", params, dialog)
    }

    /**
     * 设置部们休息制度
     */
    fun doDepartmentCancel(department_id: String = "",
                           status: String = "",
                           change_cycle: String = "",
                           change_time: String = "",
                           change_rule: String = "",
                           dialog: RequestLoadingDialog? = null,
                           onError: (() -> Unit)? = null,
                           onSuccess: (rule: String) -> Unit) {
        // All rest-rule fields are sent as strings, empty ones included.
        val params = DataManager.getKeyAndCompanyId()
                .put("department_id", department_id)
                .put("status", status)
                .put("change_cycle", change_cycle)
                .put("change_time", change_time)
                .put("change_rule", change_rule)
        CommonHttpBiz(String::class.java).onSuccess { rule -> onSuccess(rule) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/setDepartmentCancel", params, dialog)
    }

    /**
     * 获取部们休息制度
     */
    fun getDepartmentCancel(department_id: String = "",
                            dialog: RequestLoadingDialog? = null,
                            onError: (() -> Unit)? = null,
                            onSuccess: (rule: InDepartmentClassInfo) -> Unit) {
        // Reads the department's rest rules back into InDepartmentClassInfo.
        val params = DataManager.getKeyAndCompanyId()
                .put("department_id", department_id)

        CommonHttpBiz(InDepartmentClassInfo::class.java).onSuccess { rule -> onSuccess(rule) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/getDepartmentCancel", params, dialog)
    }

    fun getDaySignList(date: String,
                       dialog: RequestLoadingDialog?,
                       onError: (() -> Unit)? = null,
                       onSuccess: (rule: SignList) -> Unit) {
        // getSimpleKeyValue builds the parameters with the single "date" entry.
        CommonHttpBiz(SignList::class.java)
                .onSuccess { d -> onSuccess(d) }
                .onError { _, _ -> onError?.invoke() }
                .request("Api/AttendanceNew/getDaySignList", DataManager.getSimpleKeyValue("date", date),
                        dialog)
    }


    fun checkApprove(search_content: String,
                     dialog: RequestLoadingDialog?,
                     onError: (() -> Unit)? = null,
                     onSuccess: (rule: Any) -> Unit) {
        // Errors go to a CheckApproveError built with onError; how it reacts to the server's reply
        // is defined in that class.
        CommonHttpBiz(Any::class.java)
                .onSuccess { d -> onSuccess(d) }
                .onError(CheckApproveError(onError))
                .request("Api/AttendanceNew/checkApprove", DataManager.getSimpleKeyValue("search_content", search_content),
                        dialog)
    }

    fun doCancelDepartmentClass(department_id: String = "",
                                set_id: String = "",
                                date: String = "",
                                dialog: RequestLoadingDialog? = null,
                                onError: (() -> Unit)? = null,
                                onSuccess: (rule: String) -> Unit) {
        // Cancels a department's shift on a date through cancelDepartmentSign, posting the id,
        // set_id and date strings as given.
        val params = DataManager.getKeyAndCompanyId()
                .put("deparment_id", department_id)
                .put("set_id", set_id)
                .put("date", date)
        CommonHttpBiz(String::class.java).onSuccess { rule -> onSuccess(rule) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/cancelDepartmentSign", params, dialog)
    }

    fun getDepartmentInClassMember(department_id: String = "",
                                   date: String = "",
                                   dialog: RequestLoadingDialog? = null,
                                   onError: (() -> Unit)? = null,
                                   onSuccess: (rule: MutableList<MemberInDepartmentBean>) -> Unit) {
        val params = DataManager.getKeyAndCompanyId()
                .put("department_id", department_id)
                .put("date", date)
        // onSuccessArray parses a JSON array into a list, which is copied into a MutableList for
        // the caller.
        CommonHttpBiz(MemberInDepartmentBean::class.java).onSuccessArray { rule -> onSuccess(rule.toMutableList()) }.onError { _, _ -> onError?.invoke() }.request("Api/AttendanceNew/getDepartmentMemberSign", params, dialog)
    }

    /**
     * 查询考勤统计列表
     * type 为 3 时通过 onTotalSuccess 返回 TotalLateBean，其余通过 onSuccess 返回 ResultLate
     * member_id、is_normal 为空时不传递
     */
    fun getCompanyLateList(day_week: String,
                           member_id: String = "",
                           is_normal: String = "",
                           operaType: Int, year: Int, mouth: Int, day: Int,
                           type: Int, pagenum: Int,
                           dialog: RequestLoadingDialog?,
                           onError: (() -> Unit)? = null,
                           onTotalSuccess: ((rule: TotalLateBean?) -> Unit)? = null,
                           onSuccess: (rule: ResultLate) -> Unit) {
        // The month goes under "mouth" as a plain number, without the zero padding used by
        // getTotalNewRecord.
        val params = DataManager.getKeyAndCompanyId()
        params.put("mouth", mouth)
        // A day of 0 means no day filter, so the key is left out.
        if (day != 0) {
            params.put("day", day)
        }
        params.put("type", type)
        if (!TextUtils.isEmpty(member_id)) {
            params.put("member_id", member_id)
        }
        params.put("new_version", "1")

        params.put("year", year)
        // operaType 1, 2 or 3 sets new_group; any other value sends no new_group, and day_week is
        // sent only for 1.
        if (operaType == 1) {
            params.put("new_group", "1")
            params.put("day_week", day_week)
        } else if (operaType == 2) {
            params.put("new_group", "2")
        } else if (operaType == 3) {
            params.put("new_group", "3")
        }
        if (!TextUtils.isEmpty(is_normal)) {
            params.put("is_normal", is_normal)
        }
        params.put("pagenum", pagenum)
        // Page size is fixed at 50 rows; only pagenum comes from the caller.
        params.put("pagesize", 50)
        // Only type 3 is parsed as TotalLateBean. If onTotalSuccess is null, that response is
        // dropped and the caller gets no callback.
        if (type == 3) {
            CommonHttpBiz(TotalLateBean::class.java)
                    .onSuccess { d -> onTotalSuccess?.invoke(d) }
                    .onError { _, _ -> onError?.invoke() }
                    .request("Api/AttendanceNew/getLateList", params, dialog)
        } else {
                    // Every other type is parsed as ResultLate and delivered through onSuccess.
                    CommonHttpBiz(ResultLate::class.java)
                            .onSuccess { d -> onSuccess(d) }.
                            onError { _, _ -> onError?.invoke() }
                            .request("Api/AttendanceNew/getLateList", params,dialog)
        }
    }

    /**
     * pid 排班表ID
     * face_img 图片路径
     * over_remark 备注
     * stime 开始时间
     * etime 结束时间
     */
    fun signOvertimeSign(type: Int,
                         status: String?, set_id: String?, stime: String?,
                         etime: String?,
                         faceImgUrl: String? = null, over_remark: String? = null,
                         mac: String? = null, lat: Double? = null, lng: Double? = null,
                         dialog: RequestLoadingDialog?,
                         onSuccess: (() -> Unit)? = null) {

        // This method takes no onError: a refusal shows the server's message and the caller gets no
        // callback.
        val biz = CommonHttpBiz(Any::class.java).onSuccess { onSuccess?.invoke() }.onError(SignOvertimeError)
        // Submits an overtime sign record for the logged-in user, whose id is read from
        // DaoSharedPreferences and not from the arguments.
        val params = DataManager.getKeyAndCompanyId()
        params.put("member_id", DaoSharedPreferences.getInstance().userId)
        params.put("status", status)
        // The caller's set_id is sent under the key "pid".
        params.put("pid", set_id)
        // System.currentTimeMillis() / 1000 gives whole seconds with the remainder dropped, e.g.
        // 5250 ms becomes 5.
        params.put("over_explain", System.currentTimeMillis() / 1000)// 时间戳
        params.put("stime", stime)
        params.put("etime", etime)
        // The face image URL and remark are left out when null or blank.
        if (!faceImgUrl.isNullOrBlank()) {
            params.put("face_img", faceImgUrl)
        }
        if (!over_remark.isNullOrBlank()) {
            params.put("over_remark", over_remark)
        }
        params.put("type", type)
        // Missing coordinates are sent as 0 and a missing mac as an empty string, so these keys
        // are always present.
        params.put("lat", lat ?: 0)
        params.put("lng", lng ?: 0)
        params.put("mac", mac ?: "")
        biz.request("Api/AttendanceNew/setOvertimeSignSave", params, dialog)
    }


    fun getFileList(id: String? = "",
                    dialog: RequestLoadingDialog?,
                    onError: (() -> Unit)? = null,
                    onSuccess: (pic: MutableList<ParkingExcelBean?>?) -> Unit) {
        // The file list arrives as a JSON array of ParkingExcelBean, copied into a MutableList for
        // the caller.
        val biz = CommonHttpBiz(ParkingExcelBean::class.java).onSuccessArray { pic -> onSuccess(pic.toMutableList()) }.onError { _, _ -> onError?.invoke() }
        val param = DataManager.getKeyAndCompanyId()
        // Only the empty string skips the id; a null id is not equal to "" and so is still put.
        if (id != "") {
            param.put("id", id)
        }
        // type "4" is fixed for this list, and doImportAppFile sends the same value.
        param.put("type", "4")
        biz.request("Company/MyStore/carExecllist", param, dialog)
    }
    /**
     * 导入文件
     */
    fun doImportAppFile(id: String,
                        dialog: RequestLoadingDialog?,
                        onError: (() -> Unit)? = null,
                        onSuccess: (pic: Any?) -> Unit) {
        val biz = CommonHttpBiz(Any::class.java).onSuccess { pic -> onSuccess(pic) }.onError { _, _ -> onError?.invoke() }
        // Asks the server to import the file with this id, using the same type "4" as getFileList.
        val param = DataManager.getKeyAndCompanyId().put("id", id).put("type", "4")
        biz.request("Company/MyStore/toCarExecllist", param, dialog)
    }

    fun doSetWork(set_id: String = "", time_id: String = "", is_work: String = "1", dialog: RequestLoadingDialog?,
                  onError: (() -> Unit)? = null,
                  onSuccess: () -> Unit) {

        // DoSetWorkError receives onError; success ignores the response body and calls onSuccess
        // with no value.
        val biz = CommonHttpBiz(String::class.java).onSuccess { onSuccess() }.onError(DoSetWorkError(onError))
        val params = DataManager.getKeyAndCompanyId()
        params.put("set_id", set_id)
        params.put("time_id", time_id)
        // is_work defaults to "1" unless the caller passes another value.
        params.put("is_work", is_work)
        biz.request("Api/AttendanceNew/setRestTime", params, dialog)
    }

    fun doDeleteSchedulingTableFile(id: String = "", dialog: RequestLoadingDialog?,
                                    onError: (() -> Unit)? = null,
                                    onSuccess: () -> Unit) {
        // The loading text is set before the request so the dialog shows it while the request
        // runs.
        dialog?.setLoading_msg("删除中")
        // Errors go to DoDeleteSchedulingTableFileError built with onError; success ignores the
        // response body.
        val biz = CommonHttpBiz(String::class.java).onSuccess { onSuccess() }.onError(DoDeleteSchedulingTableFileError(onError))
        val param = DataManager.getKeyAndCompanyId()
        param.put("id", id)
        biz.request("Company/MyStore/Execldel", param, dialog)
    }

    /**
     * Api/AttendanceNew/getCompanyRestTime
     */
    fun getCompanyRestTime(year: String = "", mouth: String = "", day_week: String = "",
                           dialog: RequestLoadingDialog?,
                           onError: (() -> Unit)? = null,
                           onSuccess: (result: RestInfoBean) -> Unit) {
        // The dialog is optional; its text is set only when one is passed.
        dialog?.setLoading_msg("获取数据中")
        val biz = CommonHttpBiz(RestInfoBean::class.java).onSuccess { result -> onSuccess(result) }.onError { _, _ -> onError?.invoke() }
        val params = DataManager.getKeyAndCompanyId()
        params.put("year", year)
        // Pads any month whose length is not 2 by adding one leading zero: "3" gives "03", and ""
        // gives "0".
        params.put("mouth", if (mouth.length != 2) {
            "0" + mouth
        } else {
            mouth
        })
        params.put("day_week", day_week)
        biz.request("Api/AttendanceNew/getCompanyRestTime", params, dialog)
    }

    /**
     * 获取下载数据模板的地址
     */
    fun getTableDownURL(year: String, month: String,
                        dialog: RequestLoadingDialog? = null,
                        onError: (() -> Unit)? = null,
                        onSuccess: (url: String) -> Unit) {
        // The loading text is set only when a dialog was passed.
        if (dialog != null) {
            dialog.setLoading_msg("获取地址中")
        }
        val biz = CommonHttpBiz(String::class.java).onSuccess { url -> onSuccess(url) }.onError { _, _ -> onError?.invoke() }
        // The month is sent as given under the key "month", not "mouth", and is not padded here.
        val params = DataManager.getKeyAndCompanyId().put("year", year).put("month", month)

        biz.request("Api/AttendanceNew/getDemoDownd", params, dialog)
    }

}
