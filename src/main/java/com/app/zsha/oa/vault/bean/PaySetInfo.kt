/*
 * Gson-mapped holder for a member's id, phone and payment-password flag, all kept as strings.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

data class PaySetInfo(
    @SerializedName("member_id")
    var memberId: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("has_paypwd")
    var hasPaypwd: String = ""
)
