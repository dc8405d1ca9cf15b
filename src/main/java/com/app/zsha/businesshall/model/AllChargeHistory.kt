/*
 * Gson model of a charge history response. The "data" array maps to Data entries, each with a date
 * id, a time label and integer payed and unpay values. Any missing key stays null.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName

data class AllChargeHistory(

        @SerializedName("data") var `data`: List<Data>? = null
) {

    data class Data(
            @SerializedName("dateid") var dateid: String? = null,
            @SerializedName("payed") var payed: Int? = null,
            @SerializedName("time_text") var timeText: String? = null,
            @SerializedName("unpay") var unpay: Int? = null
    )
}
