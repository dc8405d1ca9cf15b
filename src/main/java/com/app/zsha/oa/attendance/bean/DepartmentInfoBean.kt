/*
 * Maps a department record from JSON through Gson: its id, company, title, charger, parent,
 * sub-department ids, group and order, all as nullable strings.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DepartmentInfoBean(
        @SerializedName("id")
        var id: String?=null,
        @SerializedName("company_id")
        var companyId: String?=null,
        @SerializedName("title")
        var title: String?=null,
        @SerializedName("charger_id")
        var chargerId: String?=null,
        @SerializedName("parent_id")
        var parentId: String?=null,
        @SerializedName("sub_ids")
        var subIds: String?=null,
        @SerializedName("group_id")
        var groupId:String?=null,
        @SerializedName("order")
        var order: String?=null): Serializable
