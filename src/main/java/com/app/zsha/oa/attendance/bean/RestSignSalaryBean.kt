package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * 休息日工资
 */
data class RestSignSalaryBean (
        @SerializedName("id")
        var id: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("company_id")
        var companyId: String = "",
        @SerializedName("type")
        var type: String = "",
        @SerializedName("set_ids")
        var setIds: String = "",
        @SerializedName("overtime_multiple")
        var overtimeMultiple: String = "",
        @SerializedName("holiday_rule")
        var holidayRule: String = "",
        @SerializedName("custom_rule")
        var customRule: String = "",
        @SerializedName("rest_mode")
        var restMode: String = "",
        @SerializedName("rest_start")
        var restStart: String = "",
        @SerializedName("rest_info")
        var restInfo: String = "",
        @SerializedName("holiday_is_rest")
        var holidayIsRest: Int = 0,
        @SerializedName("salary_hour")
        var salaryHour: String = "",
        @SerializedName("set_list")
        var setList: ArrayList<DepartmentClassInfo>? = null
) : Serializable
