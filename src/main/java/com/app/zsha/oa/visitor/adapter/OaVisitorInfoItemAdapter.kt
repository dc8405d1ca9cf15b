/*
 * Binds invitation validity rows: an inviter label joined with the member name, plus the start
 * time text. The divider is hidden on the last row, using the same position test as the history
 * list.
 */
package com.app.zsha.oa.visitor.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.oa.visitor.bean.OAVisitorInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaVisitorInfoItemAdapter(data: MutableList<OAVisitorInfoBean.OAVisitorInfoItemBean>)
    : BaseQuickAdapter<OAVisitorInfoBean.OAVisitorInfoItemBean, BaseViewHolder>(
        R.layout.activity_oa_visitor_new_info_item, data) {

    override fun convert(holder: BaseViewHolder, item: OAVisitorInfoBean.OAVisitorInfoItemBean) {
        convertMemberItem(mContext, holder, item, itemCount)
    }

    companion object {

        fun convertMemberItem(mContext: Context, holder: BaseViewHolder, item: OAVisitorInfoBean.OAVisitorInfoItemBean, itemCount: Int) {
            val position = holder.adapterPosition
            holder.setText(R.id.visitor_validity_name, "邀请人：" + item.member_name)
                    .setText(R.id.visitor_validity_time, item.start_time_text?.toString() ?: "")
                    .setVisible(R.id.item_line, itemCount - 1 != position)
        }
    }
}
