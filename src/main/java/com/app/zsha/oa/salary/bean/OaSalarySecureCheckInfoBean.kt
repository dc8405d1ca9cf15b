/*
 * Holds a salary pay-check response parsed by Gson, with totals, an order number, a send status
 * and member id lists. It also holds per-department breakdowns, each listing its members.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "data" fills department. Money amounts stay strings. A missing send_status leaves
 * sendStatus at 0.
 */
data class OaSalarySecureCheckInfoBean(
        @SerializedName("cash_send_total") var cashSendTotal: String? = null,
        @SerializedName("data") var department: List<OaSalaryPayCheckDepartmentBean>? = null,
        @SerializedName("order_sn") var orderSn: String? = null,
        @SerializedName("send_status") var sendStatus: Int = 0,
        @SerializedName("check_member_ids") var checkMemberIds: List<String>? = null,
        /**已审核的员工id**/
        @SerializedName("pay_checks_done") var payChecksDoneMemberIds: List<String>? = null,
        @SerializedName("salary_time") var salaryTime: String? = null
) {

    /**
     * expand has no SerializedName annotation. members is a MutableList, so the list can be edited
     * after parsing.
     */
    data class OaSalaryPayCheckDepartmentBean(
        @SerializedName("department_id") var departmentId: String? = null,
        @SerializedName("department_name") var departmentName: String? = null,
        @SerializedName("department_salary") var departmentSalary: String? = null,
        @SerializedName("members") var members: MutableList<Member>? = null
    ) {
        /**根据这个字段判断是否被展开**/
        var expand = false

        /**
         * The JSON key member_total_salary fills cashOrderSalary, not a field named after it.
         */
        data class Member(@SerializedName("avatar") var avatar: String? = null,
                          @SerializedName("member_total_salary") var cashOrderSalary: String? = null,
                          @SerializedName("member_id") var memberId: String? = null,
                          @SerializedName("name") var name: String? = null)
    }

}
