/*
 * Binds one visitor history row per item: it fills name, phone, arrival time text and car number,
 * loads a rounded avatar, and picks a background shape from the row's place in the list. The
 * binding lives in a companion function that takes the item count as an argument, so other code
 * can reuse the same row rendering.
 */
package com.app.zsha.oa.visitor.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.extend.loadRoundUrl
import com.app.zsha.oa.visitor.bean.OAVisitorListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaVisitorHistoryAdapter(data: MutableList<OAVisitorListBean.OAVisitorInfoItemBean>)
    : BaseQuickAdapter<OAVisitorListBean.OAVisitorInfoItemBean, BaseViewHolder>(
        R.layout.activity_oa_visitor_history_item, data) {

    override fun convert(holder: BaseViewHolder, item: OAVisitorListBean.OAVisitorInfoItemBean) {
        convertMemberItem(mContext, holder, item, itemCount)
    }

    companion object {
        fun convertMemberItem(mContext: Context, holder: BaseViewHolder, item: OAVisitorListBean.OAVisitorInfoItemBean, itemCount: Int) {
            // The holder's adapter position drives both the divider and the background, so the
            // last row hides its divider line and gets the bottom-rounded shape.
            val position = holder.adapterPosition
            holder.setText(R.id.user_name, item.name ?: "")
                .setText(R.id.user_phone, item.phone ?: "")
                .setText(R.id.user_time, item.arrive_time_text ?: "")
                .setText(R.id.user_car_number, item.car_number ?: "")
                .setVisible(R.id.item_line, itemCount - 1 != position)
                .loadRoundUrl(mContext, item.avatar, R.id.user_avatar)
                .itemView.setBackgroundResource(getBackgroundResource(itemCount, position))

        }

        private fun getBackgroundResource(itemCount: Int, position: Int): Int {
            // The single-row check must come first, or a lone row at position 0 would get only top
            // corners. With 3 rows: 0 gets top, 2 gets bottom, 1 gets center.
            return if (itemCount <= 1)
                R.drawable.rect_white_dp5_all
            else
                when (position) {
                    0 -> R.drawable.rect_white_dp5_top
                    itemCount - 1 -> R.drawable.rect_white_dp5_bottom
                    else -> R.drawable.rect_white_dp5_center
                }
        }
    }
}
