/*
 * Lists fund members with avatar and display name, and each row's delete button removes that row
 * from the adapter's data. The avatar and name rendering sits in a companion function, so it can
 * be called with any context and holder without an instance of this adapter.
 */
package com.app.zsha.oa.salary.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.workorder.bean.AcFundMemberBean
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAAcFundEditMemberAdapter(data: MutableList<AcFundMemberBean>) : BaseQuickAdapter<AcFundMemberBean, BaseViewHolder>(R.layout.item_job_salary_base_edit, data) {
    override fun convert(holder: BaseViewHolder, item: AcFundMemberBean) {
        convertMemberItem(mContext, holder, item)
        // Uses the holder's position at click time rather than the bound item, so the correct row
        // is removed after earlier removals have shifted positions.
        holder.setOnRxClickListener(R.id.item_user_delete) { remove(holder.adapterPosition) }
    }

    companion object {
        fun convertMemberItem(mContext: Context, holder: BaseViewHolder, item: AcFundMemberBean) {
            GlideUtil.loadRoundHead(mContext, item.avatar, holder.getView<ImageView>(R.id.item_user_avatar))
            // A non-empty name wins over the nickname; when both are empty the row shows an empty
            // string.
            val nickname: String = if (TextUtils.isEmpty(item.name)) {
                if (!TextUtils.isEmpty(item.nickname)) {
                    item.nickname!!
                } else {
                    ""
                }
            } else {
                item.name!!
            }
            holder.setText(R.id.item_user_name, nickname)
        }
    }
}
