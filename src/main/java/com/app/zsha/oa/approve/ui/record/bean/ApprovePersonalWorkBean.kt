/*
 * Gson model of one person's approval summary: approval records from late_list, plus leave_num,
 * total_time and change_rest_time, with each count defaulting to 0.
 */
package com.app.zsha.oa.approve.ui.record.bean

import com.google.gson.annotations.SerializedName

data class ApprovePersonalWorkBean(
    @SerializedName("late_list")
    var lateList: List<ApproveOutWorkBean.Late.Approve>? = null,
    @SerializedName("leave_num")
    var leaveNum: Int = 0,
    @SerializedName("total_time")
    var totalTime: Int = 0,
    @SerializedName("change_rest_time")
    var changeRestTime: Int = 0
) {
}
