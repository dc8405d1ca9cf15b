/*
 * Holds one member's salary change records as parsed by Gson: member identity fields sit on the
 * outer object, and the JSON array change_list maps to ChangeLog entries.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

/**
 * @description 变动记录
 * @title: OaSalaryChangeLogBean
 */
data class OaSalaryChangeLogBean(
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("change_list")
    var changeList: List<ChangeLog>? = null,
    @SerializedName("member_id")
    var memberId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("time")
    var time: String? = null
) {
    /**
     * Entry time is a Long that defaults to 0L when the key is absent, whereas the outer time is a
     * nullable String.
     */
    data class ChangeLog(
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("time")
        var time: Long = 0L,
        @SerializedName("title")
        var title: String? = null
    )
}
