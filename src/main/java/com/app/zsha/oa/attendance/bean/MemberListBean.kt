/*
 * A lighter member record mapped by Gson, with every field nullable and defaulting to null, so
 * absent JSON keys stay null rather than empty.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MemberListBean(@SerializedName("member_id")
                          var memberId: String? = null,
                          @SerializedName("name")
                          var name: String? = null,
                          @SerializedName("avatar")
                          var avatar: String? = null,
                          @SerializedName("nickname")
                          var nickname: String? = null) : Serializable
