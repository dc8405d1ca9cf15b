/*
 * Holds one page of bank account entries with the bank name and card type they belong to. The page
 * and totalpage fields let a caller know whether more pages remain, and data stays null if the
 * response has no list.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With all defaults present, Gson can use the generated no-arg constructor, so a missing page or
 * totalpage reads as 0.
 */
data class OABankHanInfo(

        @SerializedName("bank_name")
        var bankName: String = "",

        @SerializedName("card_type")
        var cardType: String = "",

        @SerializedName("page")
        var page: Int = 0,

        @SerializedName("totalpage")
        var totalpage: Int = 0,

        @SerializedName("data")
        var data: List<AccountInfo>? = null
) :Serializable {
        /**
         * Nested entry for one account or branch, referenced as OABankHanInfo.AccountInfo. It must
         * be Serializable because the outer Serializable class holds a list of these.
         */
        data class AccountInfo(
                @SerializedName("lname")
                var lname: String = "",

                @SerializedName("bank")
                var bank: String = "",

                @SerializedName("province")
                var province: String = "",

                @SerializedName("city")
                var city: String = "",

                @SerializedName("banklogo")
                var banklogo: String = "",

                @SerializedName("addr")
                var addr: String = "",

                @SerializedName("bankcode")
                var bankcode: String = ""
        ) :Serializable

}
