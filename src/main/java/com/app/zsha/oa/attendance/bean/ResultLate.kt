/*
 * Holds a late list, total time, leave count and now value that Gson reads from JSON.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

/**
 * total_time is typed Any, so Gson stores whichever JSON kind arrives.
 */
data class ResultLate(@SerializedName("late_list")
                      var lateList:LateList?=null,
                      @SerializedName("total_time")
                      var total_time:Any?=null,
                      @SerializedName("leave_num")
                      var leave_num:Int?=0,
                      @SerializedName("now")
                      var now:Long?=0
                      )
