/*
 * A titled section wrapping a single approval item, whose fixed display fields sit beside settable
 * ids, a user name and the source approval record.
 */
package com.app.zsha.oa.approve.ui.record.bean

import java.util.ArrayList

/**
 *@description 个人审批列表
 */
data class ApprovePersonalListBean(val title: String, val items: ApprovePersonalItemBean) {
    data class ApprovePersonalItemBean(
        val avatarUrl: String?,
        val title: String?,
        val item: MutableList<SimpleKeyValue>,
        val status: Int,
        val time: String? = null,
        var source: ApproveOutWorkBean.Late.Approve? = null,//源数据数据
        var userId: String? = null,
        var approveId: String? = null,
        var userName: String? = null
    ) {
        /**
         * The text form covers every field except source and userName, so the attached source
         * record never shows up when the item is printed.
         */
        override fun toString(): String {
            return "ApprovePersonalItemBean(avatarUrl='$avatarUrl', title='$title', item=$item, time='$time', status=$status, userId=$userId, approveId=$approveId)"
        }
    }
}
