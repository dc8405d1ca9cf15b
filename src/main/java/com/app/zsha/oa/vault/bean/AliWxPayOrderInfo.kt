/*
 * Holds a payment order parsed by Gson, keeping both amounts as strings as they arrive, with the
 * pay number, payer and payee ids, subject, type, member name and pay id.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a key missing from the JSON leaves its field empty;
 * unlike AliWXBankBean, this class does not implement Serializable.
 */
data class AliWxPayOrderInfo(
    @SerializedName("order_amount")
    var orderAmount: String = "",

    @SerializedName("pay_amount")
    var payAmount: String = "",

    /**
     * 支付单号
     */
    @SerializedName("pay_sn")
    var paySn: String = "",

    /**
     * 付款方的id
     */
    @SerializedName("buyer_id")
    var buyerId: String = "",

    /**
     * 收款方的id
     */
    @SerializedName("member_id")
    var memberId: String = "",

    //描述
    @SerializedName("subject")
    var subject: String = "",

    //类型
    @SerializedName("order_type")
    var orderType: String = "",

    //用户名
    @SerializedName("member_name")
    var memberName: String = "",

    //支付id
    @SerializedName("pay_id")
    var payId: String = ""
)
