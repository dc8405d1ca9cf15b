/*
 * Binds upcoming visitor entries as one grouped card. convert hands each row to convertMemberItem,
 * which fills in names and times, loads the round avatar and picks a background from the row's
 * place in the list.
 */
package com.app.zsha.oa.visitor.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.extend.loadRoundUrl
import com.app.zsha.oa.visitor.bean.OAVisitorListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaVisitorBeforeAdapter(data: MutableList<OAVisitorListBean.OAVisitorInfoItemBean>) :
    BaseQuickAdapter<OAVisitorListBean.OAVisitorInfoItemBean, BaseViewHolder>(
        R.layout.activity_oa_visitor_before_item,
        data,
    ) {

    override fun convert(holder: BaseViewHolder, item: OAVisitorListBean.OAVisitorInfoItemBean) {
        convertMemberItem(mContext, holder, item, itemCount)
    }

    companion object {
        /**
         * Takes itemCount as a parameter instead of reading adapter state, so the caller decides
         * the group size. The divider line is hidden on the last row.
         */
        fun convertMemberItem(
            mContext: Context,
            holder: BaseViewHolder,
            item: OAVisitorListBean.OAVisitorInfoItemBean,
            itemCount: Int,
        ) {
            val position = holder.adapterPosition
            holder.setText(R.id.user_name, item.name.toString())
                .setText(R.id.invitation_name, "邀约者：${item.member_name}")
                .setText(R.id.invitation_time, "预计到访时间：${item.plan_time_text}")
                .setText(R.id.invitation_validity_time, "有效期：${item.end_time_format}")
                .setVisible(R.id.item_line, itemCount - 1 != position)
                .loadRoundUrl(mContext, item.avatar, R.id.image_logo)
                .itemView.setBackgroundResource(getBackgroundResource(itemCount, position))
        }

        /**
         * Rounds the outer corners of the group. With three rows, position 0 gets the top shape, 1
         * the center one and 2 the bottom one, while a single row gets all corners rounded.
         */
        private fun getBackgroundResource(itemCount: Int, position: Int): Int {
            return if (itemCount > 1) {
                if (position == 0) {
                    R.drawable.rect_white_dp5_top
                } else if (position == itemCount - 1) {
                    R.drawable.rect_white_dp5_bottom
                } else {
                    R.drawable.rect_white_dp5_center
                }
            } else {
                R.drawable.rect_white_dp5_all
            }
        }
    }
}
