/*
 * Holds one team class member's name, avatar and id, read by Gson; Serializable so it can travel
 * inside its class bean.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OaTeamClassMember(
        @SerializedName("member_name") var memberName:String="",
        @SerializedName("member_avatar") var memberAvatar:String="",
        @SerializedName("member_id") var member_id :Int=0):Serializable
