/*
 * Holds one transaction-log entry as parsed from JSON, plus an optional nested record with the
 * charge, withdrawal or payment behind it. Gson fills each property from the key in its
 * @SerializedName, so a property can be renamed in Kotlin, but changing a key string stops that
 * field from being read. Every value is a String, amounts and times included, so callers must
 * parse them. Because every constructor parameter has a default, Kotlin also generates a
 * no-argument constructor, so keys missing from the JSON keep their defaults.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The amount defaults to "0.00" while every other text field defaults to empty, so an entry
 * without an amount reads as zero rather than blank. cashInfo stays null when cash_info is absent,
 * and any reader must check it before use.
 */
data class TransactionDetailBean(
        @SerializedName("id")
        var id: String = "",   //流水ID
        @SerializedName("status")
        var status: String = "",   //状态
        @SerializedName("order_sn")
        var order_sn: String = "",   // 订单号
        @SerializedName("member_id")
        var member_id: String = "",   // 公司id
        @SerializedName("description")
        var description: String = "",   // 描述
        @SerializedName("amount")
        var amount: String = "0.00",   // 金额
        @SerializedName("time")
        var time: String = "",   // 时间
        @SerializedName("charge_pay_id")
        var charge_pay_id: String = "",   // 增加的流水id
        @SerializedName("withdraw_id")
        var withdraw_id: String = "",   // 减少的流水id
        @SerializedName("rp_id")
        var rp_id: String = "",   // 红包id
        @SerializedName("type")
        var type: String = "",   // 流水类型
        @SerializedName("stype")
        var stype: String = "",   // 子类型
        @SerializedName("avatar")
        var avatar: String = "",   // 头像icon
        @SerializedName("transfer_id")
        var transfer_id: String = "",   //转账id
        @SerializedName("cash_log_title")
        var cashLogTitle: String = "",   //流水详情标题
        @SerializedName("cash_info")
        var cashInfo: CashInfo? = null

) : Serializable {


    /**
     * Must also be Serializable, because Java serialization of the outer object writes this field
     * too and would fail with NotSerializableException otherwise. Unlike the outer amount, this
     * amount defaults to an empty string, so parse it with care.
     */
    data class CashInfo(
            @SerializedName("id")
            var id: String = "",
            @SerializedName("member_id")
            var memberId: String = "",   //会员ID
            @SerializedName("order_sn")
            var orderSn: String = "",   // 生成的充值订单号
            @SerializedName("pay_sn")
            var paySn: String = "",   // 支付交易号
            @SerializedName("amount")
            var amount: String = "",   //金额
            @SerializedName("remark")
            var remark: String = "",
            @SerializedName("to_member_id")
            var toMemberId: String = "", //专家id
            @SerializedName("status")
            var status: String = "",
            @SerializedName("add_time")
            var addTime: String = "", //创建时间
            @SerializedName("accept_time")
            var acceptTime: String = "",
            @SerializedName("time")
            var time: String = "",
            @SerializedName("account_type")
            var account_type: String = "", //账户类型
            @SerializedName("payment_id")
            var paymentId: String = "",
            @SerializedName("msg")
            var msg: String = "",   //说明
            @SerializedName("fee")
            var fee: String = "",  //手续费
            @SerializedName("withdraw_name")
            var withdrawName: String = "",  // 提现人
            @SerializedName("description")
            var description: String = "",
            @SerializedName("withdraw_account")
            var withdrawAccount: String = "",
            @SerializedName("end_time")
            var endTime: String = "",
            @SerializedName("apply_time")
            var applyTime: String = "",
            @SerializedName("pay_status")
            var payStatus: String = "" //支付状态
    ) : Serializable

}
