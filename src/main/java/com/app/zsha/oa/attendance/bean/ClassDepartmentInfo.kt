/*
 * Carries one department record that Gson maps from snake_case keys, with its members nested as a
 * list. Because the class is Serializable, it can be passed as a whole, but Java serialization
 * succeeds only if the list's elements and whatever jobIds holds are serializable too.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep those defaults. The string fields start empty, while jobIds and
 * member_list start null.
 */
data class ClassDepartmentInfo(@SerializedName("id") var id: String? = "",
                               @SerializedName("company_id") var company_id: String? = "",
                               @SerializedName("title") var title: String? = "",
                               @SerializedName("charger_id") var charger_id: String? = "",
                               @SerializedName("parent_id") var parent_id: String? = "",
                               @SerializedName("sub_ids") var sub_ids: String? = "",
                               @SerializedName("group_id") var group_id: String? = "",
                               @SerializedName("order") var order: String? = "",
                               @SerializedName("status") var status: String? = "",
                               @SerializedName("department_level") var department_level: String? = "",
                               @SerializedName("job_ids") var jobIds: Any? = null,
                               @SerializedName("member_list") var member_list : ArrayList<ClassDepartmentMemberInfo>? = null
) : Serializable
