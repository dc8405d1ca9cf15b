/*
 * Pairs a count, kept as a String, with a mutable list of OAAccessContrlListBean entries.
 */
package com.app.zsha.bean.zuanshi

data class OAAccessControlBean(
    var count_num: String,
    var list: MutableList<OAAccessContrlListBean>
)
