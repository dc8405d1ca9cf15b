/*
 * Gson-mapped, Serializable roster reply: the company originator and name plus department and
 * member lists. Every field is nullable and stays null when the reply omits it.
 */
package com.app.zsha.oa.managerjob.bean

import com.app.zsha.oa.bean.DepartmentAndMemberBean
import com.app.zsha.oa.bean.OAMemberListBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MemberAndDepartment(
        @SerializedName("company_originator") var company_originator: String? = null,
        @SerializedName("company_name") var company_name: String? = null,
        @SerializedName("department") var department: List<DepartmentAndMemberBean>? = null,
        @SerializedName("member_list") var member_list: List<OAMemberListBean>? = null
) : Serializable
