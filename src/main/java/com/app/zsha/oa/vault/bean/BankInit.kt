/*
 * Holds bank entries that Gson parses, each with a code, a name and a chart string.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because the class extends ArrayList, a bare JSON array parses straight into it.
 */
class BankInit :ArrayList<BankInit.BankInitItem>(), Serializable {

    /**
     * Only code is nullable, so a missing code key leaves null rather than a blank.
     */
    data class BankInitItem(
            @SerializedName("code")
        var code: String? = null,
            @SerializedName("name")
        var name:String = "",
            @SerializedName("chart")
        var chart:String = ""
    ):Serializable
}
