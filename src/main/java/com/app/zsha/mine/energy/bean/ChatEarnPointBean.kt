/*
 * Holds the is_done flag that Gson parses from a JSON response.
 */
package com.app.zsha.mine.energy.bean

import com.google.gson.annotations.SerializedName

data class ChatEarnPointBean(
        @SerializedName("is_done")
        var isDone: Boolean? = false
)
