package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

//考勤细节 的取消考勤配置
data class CancelInfoBean(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("company_id")
    var companyId: String? = null,
    @SerializedName("department_id")
    var departmentId: String? = null,
    @SerializedName("change_rule")
    var changeRule: String? = null,
    @SerializedName("change_time")
    var changeTime: String? = null,
    @SerializedName("change_cycle")
    var changeCycle: String? = null,
    @SerializedName("status")
    var status: String? = null
) : Serializable
