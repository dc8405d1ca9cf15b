/*
 * Pairs the integer company_is_set with a nullable SignListBean list from sign_list, which stays
 * null when that key is absent.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class SignList(
        @SerializedName("company_is_set")
        var companyIsSet:Int = 0,
        @SerializedName("sign_list")
        var sign_list: ArrayList<SignListBean>? = null
)
