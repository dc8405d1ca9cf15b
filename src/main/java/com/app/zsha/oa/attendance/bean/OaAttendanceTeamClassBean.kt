/*
 * Holds one team class read by Gson from snake_case JSON keys, with its members nested as
 * Serializable beans.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OaAttendanceTeamClassBean(
        @SerializedName("team_class_name") var teamClassName :String="",
        @SerializedName("team_class_time") var teamClassTime:String="",
        @SerializedName("team_class_id") var teamClassId:Int=0,
        @SerializedName("members")var members:List<OaTeamClassMember> = ArrayList<OaTeamClassMember>()):
        Serializable
