/*
 * Shows editable member rows, each with an avatar, a display name and a delete button. Pressing
 * delete removes that row from the adapter's list. The avatar and name binding sits in a companion
 * function, so it can be called with any context and holder.
 */
package com.app.zsha.oa.salary.adapter.old

import android.content.Context
import android.text.TextUtils

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.workorder.bean.AcFundMemberBean
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAAcFundEditMemberAdapter(
    data: List<AcFundMemberBean>
) : BaseQuickAdapter<AcFundMemberBean, BaseViewHolder>(R.layout.item_job_salary_base_edit
    , data) {


    override fun convert(holder: BaseViewHolder, item: AcFundMemberBean) {
        convertMemberItem(mContext, holder, item)
        //删除事件
        holder.setOnRxClickListener(R.id.item_user_delete) {
            // The position is read when the click happens, not when the row is bound, so the
            // correct row is removed even after earlier rows were deleted.
            val adapterPosition = holder.adapterPosition
            this.remove(adapterPosition)
        }
    }

    companion object {

        fun convertMemberItem(mContext: Context, holder: BaseViewHolder, item: AcFundMemberBean) {
            //头像
            GlideUtil.loadRoundHead(mContext, item.avatar, holder.getView(R.id.item_user_avatar))
            //名称
            var name = if (TextUtils.isEmpty(item.name)) {
                if (!TextUtils.isEmpty(item.nickname))
                    item.nickname!!
                else
                    ""
            } else {
                item.name!!
            }
            holder.setText(R.id.item_user_name, name)
        }
    }

}
