/*
 * Holds one Gson-parsed response pairing a company's name fields with its department and member
 * lists.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so any key missing from the JSON stays null.
 */
data class MemberAndDepartment (
        @SerializedName("company_originator") var company_originator: String?=null,
        @SerializedName("company_name") var company_name: String?=null,
        @SerializedName("department") var department: List<DepartmentBean>? = null,
        @SerializedName("member_list") var member_list: List<MemberBean>? = null
):Serializable
