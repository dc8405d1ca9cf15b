/*
 * Lists past visits, one row per record, showing the company, invitation time and arrival time.
 */
package com.app.zsha.oa.visitor.adapter

import com.app.zsha.R
import com.app.zsha.oa.visitor.bean.OAVisitorCheckHistoryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAVisitorCheckHistoryAdapter(data: MutableList<OAVisitorCheckHistoryBean.OAVisitorCheckHistoryItem>) :
    BaseQuickAdapter<OAVisitorCheckHistoryBean.OAVisitorCheckHistoryItem, BaseViewHolder>(R.layout.item_oa_visitor_check_history,
        data) {

    override fun convert(
        holder: BaseViewHolder,
        item: OAVisitorCheckHistoryBean.OAVisitorCheckHistoryItem,
    ) {
        // Missing fields show placeholder text instead of null, and a missing arrival time marks
        // the visit as not yet made.
        holder.setText(R.id.tv_company_name, item.companyName ?: "未填写")
            .setText(R.id.tv_invitor_time, "邀请时间：${item.startTimeText ?: "未填写"}")
            .setText(R.id.tv_check_time, "到访时间：${item.arriveTimeText ?: "未到访"}")

    }
}
