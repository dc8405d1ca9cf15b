/*
 * Builds display strings for attendance screens from sign-in modes, departments, members, weekdays
 * and rest rules, and copies a ClassInfo into a DepartmentClassInfo. Each function stands alone
 * with no shared state, joining items with "、" or "," and falling back to a fixed Chinese
 * placeholder when input is null or yields nothing. setRestInfoStr parses JSON text held in a
 * RestSignSalaryBean with Gson and calls getWeekString to turn weekday digits into labels.
 * getWeekNumber and getWeekString map between weekday labels and the digits 0–6, where 0 is
 * Monday.
 */
package com.app.zsha.oa.attendance.onlyutil

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.oa.attendance.bean.ClassDepartmentInfo
import com.app.zsha.oa.attendance.bean.ClassDepartmentMemberInfo
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.MemberListBean
import com.app.zsha.oa.attendance.bean.PostWeekToServerRest
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.attendance.bean.ResultDate
import com.app.zsha.oa.attendance.bean.SignModelInfo
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * 描述   关于class type 的转化、
 */
object DataSwapUtils {


    /**
     * 签到考勤相关数据的转化
     * @param sign_mode 需要转化的列表
     * @param type 签到模式
     * */
    fun getTextValue(sign_mode: ArrayList<SignModelInfo>?, type: String): String {
        val buffer = StringBuffer("")
        // A null list gives the placeholder chosen by type: "1" for WIFI, "2" for address, and any
        // other value for access control.
        if (sign_mode == null) {
            when (type) {
                "1" -> buffer.append("暂无签到WIFI")
                "2" -> buffer.append("暂无签到地址")
                else -> buffer.append("暂无签到门禁")
            }
            return buffer.toString()
        } else {
            // Only entries whose type equals the requested type are joined, so a mixed list yields
            // just the names of one sign-in kind.
            val tempMode = sign_mode.filter {
                it.type == type
            }
            if (tempMode.isNotEmpty()) {
                tempMode.forEach {
                    // The separator depends on whether the buffer is still empty, so if the first
                    // entry's field is empty the next value is appended without a leading "、". For
                    // a type outside "1" to "3" that has matches, nothing is appended and the
                    // result is an empty string.
                    if (TextUtils.isEmpty(buffer.toString())) {
                        when (type) {
                            "1" -> buffer.append(it.mac_name)
                            "2" -> buffer.append(it.address)
                            "3" -> buffer.append(it.device_name)
                        }
                    } else {
                        when (type) {
                            "1" -> buffer.append("、" + it.mac_name)
                            "2" -> buffer.append("、" + it.address)
                            "3" -> buffer.append("、" + it.device_name)
                        }
                    }
                }
            } else {
                // Same placeholder as the null case when no entry matches the requested type.
                when (type) {
                    "1" -> buffer.append("暂无签到WIFI")
                    "2" -> buffer.append("暂无签到地址")
                    else -> buffer.append("暂无签到门禁")
                }
            }
            return buffer.toString()
        }
    }

    /**
     * 获取各个部门的文本值
     * @param departmentList 部门的列表
     * */
    fun getDepartmentNames(departmentList: ArrayList<ClassDepartmentInfo>?): String {
        val buffer = StringBuffer("")
        // Null and empty lists both give "暂无相关部门", so the result is never an empty string unless
        // every title is empty.
        if (departmentList == null || departmentList.isEmpty()) {
            buffer.append("暂无相关部门")
        } else {
            departmentList.forEach {
                // Titles are joined with "、"; for example departments "A" and "B" give "A、B".
                if (TextUtils.isEmpty(buffer.toString())) {
                    buffer.append(it.title)
                } else {
                    buffer.append("、" + it.title)
                }
            }

        }
        return buffer.toString()
    }

    /**
     * 获取部门成员的拼接值
     * @param departmentList 部门的列表
     * */
    fun getDepartmentMemberNames(departmentList: ArrayList<ClassDepartmentInfo>?): String {
        val buffer = StringBuffer("")
        // A null list returns an empty string, and an empty list also falls through to an empty
        // string because of the size check below.
        if (departmentList == null)
            return buffer.toString()
        if (departmentList.size > 0) {
            for ((index, dept) in departmentList.withIndex()) {
                val mems = dept.member_list
                // Each department starts with its title and a full-width colon, whether or not it
                // has members.
                buffer.append(dept.title + "：")
                if (mems != null && mems.isNotEmpty()) {
                    for ((jndex, mem) in mems!!.withIndex()) {
                        // The first member is written without a separator; name is preferred,
                        // nickname is used only when name is empty, and a member with neither adds
                        // nothing.
                        if (jndex == 0) {
                            if (!TextUtils.isEmpty(mem.name)) {
                                buffer.append(mem.name)
                            } else if (!TextUtils.isEmpty(mem.nickname)) {
                                buffer.append(mem.nickname)
                            }
                        } else {
                            if (!TextUtils.isEmpty(mem.name)) {
                                buffer.append("," + mem.name)
                            } else if (!TextUtils.isEmpty(mem.nickname)) {
                                buffer.append("," + mem.nickname)
                            }
                        }
                    }

                } else {
                    // A department with a null or empty member list gets "暂无成员" after its colon.
                    buffer.append("暂无成员")
                }
                // Departments are separated by a blank line with none after the last; for example
                // A with members x and y plus B with none gives "A：x,y\n\nB：暂无成员".
                if (index != departmentList.size - 1) {
                    buffer.append("\n\n")
                }

            }
        }
        return buffer.toString()
    }

    /**
     * 获取班次成员的拼接值
     * @param member_list 班次成员的列表
     * */
    fun getMemberNames(member_list: ArrayList<ClassDepartmentMemberInfo>?): String {
        // The separator is chosen by index, not by buffer content, so if the first member has
        // neither name nor nickname and the second is named Li, the result is ",Li". Null or empty
        // input gives "暂无成员".
        val buffer = StringBuffer("")
        if (member_list != null && member_list.isNotEmpty()) {
            for ((index, mem) in member_list.withIndex()) {
                if (index == 0) {
                    if (!TextUtils.isEmpty(mem.name)) {
                        buffer.append(mem.name)
                    } else if (!TextUtils.isEmpty(mem.nickname)) {
                        buffer.append(mem.nickname)
                    }
                } else {
                    if (!TextUtils.isEmpty(mem.name)) {
                        buffer.append("," + mem.name)
                    } else if (!TextUtils.isEmpty(mem.nickname)) {
                        buffer.append("," + mem.nickname)
                    }
                }
            }
        } else {
            buffer.append("暂无成员")
        }
        return buffer.toString()
    }

    /**
     * 获取班次成员的拼接值
     * @param member_list 班次成员的列表
     * */
    fun getMemberNames1(member_list: ArrayList<MemberListBean>?): String {
        // Same joining rules as getMemberNames, applied to MemberListBean items.
        val buffer = StringBuffer("")
        if (member_list != null && member_list.isNotEmpty()) {
            for ((index, mem) in member_list.withIndex()) {
                if (index == 0) {
                    if (!TextUtils.isEmpty(mem.name)) {
                        buffer.append(mem.name)
                    } else if (!TextUtils.isEmpty(mem.nickname)) {
                        buffer.append(mem.nickname)
                    }
                } else {
                    if (!TextUtils.isEmpty(mem.name)) {
                        buffer.append("," + mem.name)
                    } else if (!TextUtils.isEmpty(mem.nickname)) {
                        buffer.append("," + mem.nickname)
                    }
                }
            }
        } else {
            buffer.append("暂无成员")
        }
        return buffer.toString()
    }


    /**
     * ClassInfo转化成departmentClassInfo
     */
    fun classInfoToDepartmentClassInfo(classInfo: ClassInfo): DepartmentClassInfo {
        // Fills a new DepartmentClassInfo field by field from the ClassInfo; any
        // DepartmentClassInfo field not assigned here keeps its default.
        val departmentClassInfo = DepartmentClassInfo()
        departmentClassInfo.name = classInfo.name
        departmentClassInfo.etime = classInfo.etime
        departmentClassInfo.stime = classInfo.stime
        departmentClassInfo.c_num = classInfo.c_num
        departmentClassInfo.calculation_method = classInfo.calculation_method
        departmentClassInfo.company_id = classInfo.company_id
        departmentClassInfo.department_ids = classInfo.department_ids
        departmentClassInfo.dt = classInfo.dt
        departmentClassInfo.earliest = classInfo.earliest
        departmentClassInfo.face_check = classInfo.face_check
        departmentClassInfo.id = classInfo.id
        departmentClassInfo.is_resttime = classInfo.is_resttime
        departmentClassInfo.ispassday = classInfo.ispassday
        departmentClassInfo.latest = classInfo.latest
        departmentClassInfo.maneuver_open = classInfo.maneuver_open
        departmentClassInfo.pid = classInfo.pid
        departmentClassInfo.qtype = classInfo.qtype
        departmentClassInfo.recemember = classInfo.recemember
        departmentClassInfo.remind_e = classInfo.remind_e
        departmentClassInfo.remind_s = classInfo.remind_s
        departmentClassInfo.rest_etime = classInfo.rest_etime
        departmentClassInfo.rest_stime = classInfo.rest_stime
        departmentClassInfo.sort = classInfo.sort
        departmentClassInfo.speed_click = classInfo.speed_click
        departmentClassInfo.type = classInfo.type
        departmentClassInfo.workday = classInfo.workday
        return departmentClassInfo
    }

    /**
     * 根据星期的文本值对应的转化
     * */
    fun getWeekNumber(week: String): Int {
        // Inverse of getWeekString over the seven labels; any other text, including an empty
        // string, gives -1.
        return when (week) {
            "周一" -> 0
            "周二" -> 1
            "周三" -> 2
            "周四" -> 3
            "周五" -> 4
            "周六" -> 5
            "周日" -> 6
            else -> -1
        }
    }


    /**
     * 获取星期对应的文本值
     * @param week 星期的数字值（0为周一）
     * */
    fun getWeekString(week: String): String {
        // Any value outside "0" to "6", including the empty string passed when a rest rule is
        // missing, gives "无".
        return when (week) {
            "0" -> "周一"
            "1" -> "周二"
            "2" -> "周三"
            "3" -> "周四"
            "4" -> "周五"
            "5" -> "周六"
            "6" -> "周日"
            else -> "无"
        }
    }

    /**
     * 设置休息的内容信息
     * @param restInfoF 休息规则
     * */
    fun setRestInfoStr(restInfoF: RestSignSalaryBean? = null): String {
        // A null bean leaves the buffer empty, so the final check returns "暂无休息规则".
        val temp = StringBuilder("")
        if (restInfoF != null) {
            var rule: PostWeekToServerRest? = null
            val restMode = restInfoF.restMode
            val restInfo = restInfoF.restInfo
            // rule stays null when restInfo is empty or fails to parse, and each mode branch then
            // falls back to its label without day details or with "无".
            if (restInfo.isNotEmpty()) {
                rule = try {
                    Gson().fromJson(restInfo, PostWeekToServerRest::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // Modes other than "1", "2" and "3" add no text here, leaving only the holiday flag
            // and custom dates to fill the result.
            when (restMode) {
                "1" -> {//双休
                    temp.append("双休")
                    if (rule?.doubleRest?.isNotEmpty() == true) {
                        // doubleRest holds comma-separated weekday digits and only the first two
                        // are used; "5,6" gives "双休(周六、周日)".
                        val doubleRest = rule!!.doubleRest?.split(",")
                        temp.append("(${getWeekString(doubleRest!![0])}、${getWeekString(doubleRest[1])})")
                    }
                }
                "2" -> {//单休
                    temp.append("单休")
                    // Parentheses are always appended, so a missing oneRest gives "单休(无)".
                    temp.append("(${getWeekString(rule?.oneRest ?: "")})")
                }
                "3" -> {//大小周
                    temp.append("大小周")
                    if (rule?.doubleRest?.isNotEmpty() == true) {
                        val doubleRest = rule!!.doubleRest?.split(",")
                        // With doubleRest "5,6" and oneRest "5" the branch gives "大小周(周六、周日、周六)";
                        // without doubleRest it gives "大小周(" plus the oneRest label and ")".
                        temp.append("(${getWeekString(doubleRest!![0])}、${getWeekString(doubleRest[1])}、")
                    } else {
                        temp.append("(")
                    }
                    temp.append("${getWeekString(rule?.oneRest ?: "")})")
                }
            }
            // The holiday marker is added only when holidayIsRest is exactly 1, with "、" only if
            // earlier text exists.
            if (restInfoF.holidayIsRest == 1) {
                if (temp.toString() == "") {
                    temp.append("法定节假日")
                } else {
                    temp.append("、法定节假日")
                }
            }
            val customRule = restInfoF.customRule
            if (customRule.isNotEmpty()) {
                val list = ArrayList<ResultDate>()
                try {
                    // customRule is expected to be a JSON array of objects each parsed into a
                    // ResultDate; if parsing fails partway, dates read before the exception stay
                    // in the list and are still shown.
                    val element = JsonParser().parse(customRule)
                    for (item in element.asJsonArray) {
                        list.add(Gson().fromJson(item, ResultDate::class.java))
                    }
                } catch (e: Exception) {
                    LogUtil.error(ResultDate::class.java, "dev Gson解析失败：" + e.message)
                }
                if (list.isNotEmpty()) {
                    list.forEach {
                        if (temp.toString() == "") {
                            // Each date is written as month then day, so month 10 and day 1 give
                            // "10月1日".
                            temp.append("${it.month}月${it.day}日")
                        } else {
                            temp.append("、${it.month}月${it.day}日")
                        }
                    }
                }
            }
        }
        // Falls back to "暂无休息规则" whenever no mode label, holiday marker or custom date was
        // appended.
        return if (!TextUtils.isEmpty(temp.toString())) {
            temp.toString()
        } else {
            "暂无休息规则"
        }
    }


    /**
     * 获取班次的类型（固定，排班）
     * @param banType 班次类型，1为固定班次
     * @return 类型文本值
     * */
    fun getClassTypeStr(banType: String): String {
        // Only the exact string "1" counts as a fixed class; any other value, including empty, is
        // reported as a scheduled class.
        return if (banType == "1") "固定班次" else "排班班次"
    }
}
