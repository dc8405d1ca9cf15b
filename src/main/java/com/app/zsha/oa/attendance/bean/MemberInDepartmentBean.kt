/*
 * Describes a member read from JSON by Gson, with that member's own list of rule entries nested in
 * the same class; both levels implement Serializable, so a whole member, list included, can be
 * serialized.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Strings default to empty rather than null; setList refers to the nested ClassInfo below, not the
 * package-level one.
 */
data class MemberInDepartmentBean(@SerializedName("member_id") var memberId: String = "",
                                  @SerializedName("avatar") var avatar: String = "",
                                  @SerializedName("name") var name: String = "",
                                  @SerializedName("nickname") var nickName: String = "",
                                  @SerializedName("set_list") var setList: List<ClassInfo>? = null
) : Serializable {
    /**
     * Every field, the times included, is kept as a raw string with no parsing.
     */
    data class ClassInfo(
            @SerializedName("id")
            var id: String = "",
            @SerializedName("pid")
            var pid: String = "",
            @SerializedName("type")
            var type: String = "",
            @SerializedName("name")
            var name: String = "",
            @SerializedName("ban_type")
            var ban_type: String = "",
            @SerializedName("sort")
            var sort: String = "",
            @SerializedName("company_id")
            var company_id: String = "",
            @SerializedName("recemember")
            var recemember: String = "",
            @SerializedName("stime")
            var stime: String = "",
            @SerializedName("etime")
            var etime: String = ""
    ) : Serializable
}
