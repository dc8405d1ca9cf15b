package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

/**
 * 迟到相关数据统计结果
 */
data class LateList(@SerializedName("total_time")
                    var total_time: Long = 0,
                    @SerializedName("time_total")
                    var time_total: ArrayList<TimeTotal>? = null,
                    @SerializedName("member_total")
                    var member_total: ArrayList<MemberTotal>? = null,
                    @SerializedName("department_total")
                    var department_total: ArrayList<DepartmentTotal>? = null)
