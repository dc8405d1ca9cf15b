/*
 * Holds the company id, name, logo and QR-code URL found under the JSON key "info"; Gson fills the
 * fields from the SerializedName keys.
 */
package com.app.zsha.oa.visitor.bean

import com.google.gson.annotations.SerializedName

data class VisitorQrCodeBean(@SerializedName("info")
                        var info: Info? = null) {

    /**
     * Every field is nullable and defaults to null, so a missing key leaves it null.
     */
    data class Info(@SerializedName("company_id")
                    var companyId: String? = null,
                    @SerializedName("company_name")
                    var companyName: String? = null,
                    @SerializedName("logo")
                    var logo: String? = null,
                    @SerializedName("url_qr")
                    var urlQr: String? = null)
}
