package com.app.zsha.oa.vault.bean

import com.app.zsha.oa.bean.SalaryManageBean
import com.google.gson.annotations.SerializedName

/**
 * 工资管理首页
 */
data class CompanySalaryBean(
        @SerializedName("company_total")
        var company_total: String = "",
        @SerializedName("type")
        var type: String = "",
        @SerializedName("list")
        var data: ArrayList<SalaryManageBean>? = null
)
