/*
 * Gson target for a top-level JSON array of code and name pairs, both nullable.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

class BankInit : ArrayList<BankInit.BankInitItem>(){
    data class BankInitItem(
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("name")
        var name: String? = null
    )
}
