package com.app.zsha.bean

import com.google.gson.annotations.SerializedName

/** The certified companies the user controls, which may apply to settle in as service companies. */
data class SettledCompayListBean(@SerializedName("store_list") var data: List<Company>? = null) {
    data class Company(var store_id: String? = null, var store_name: String? = null)
}
