package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

/**
 *银行列表
 */
data class BankList(@SerializedName("bank_code")
                    var bankCode: String? = null,
                    @SerializedName("bank_name")
                    var bankName: String? = null,
                    @SerializedName("bind_phone")
                    var bindPhone: String? = null,
                    @SerializedName("id")
                    var id: String? = null)
