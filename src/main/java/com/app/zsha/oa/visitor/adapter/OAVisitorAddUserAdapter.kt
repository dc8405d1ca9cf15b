/*
 * Lists chosen users, where a null entry stands for the add button. That entry shows a plus icon
 * and passes clicks to the listener set through setOnAddClickListener. Every other entry shows a
 * name and photo and can remove itself through its delete icon.
 */
package com.app.zsha.oa.visitor.adapter

import com.app.zsha.R
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAVisitorAddUserAdapter(data: MutableList<OAAccessContrlListBean.ControlListBean?>) :
    BaseQuickAdapter<OAAccessContrlListBean.ControlListBean?, BaseViewHolder>(R.layout.item_oa_visitor_setting_user,
        data) {
    private var onAddClickListener: (() -> Unit)? = null

    fun setOnAddClickListener(listener: () -> Unit) {
        onAddClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: OAAccessContrlListBean.ControlListBean?) {
        // The delete icon is hidden on the add entry, so only real users can be removed.
        val isAdd = item == null // 添加按钮
        holder.setVisible(R.id.img_delete, !isAdd)
            .setOnRxClickListener(R.id.cl_item) {
                if (isAdd) {
                    onAddClickListener?.invoke()
                }
            }.setOnRxClickListener(R.id.img_delete) {
                // Removes the first entry equal to item and animates the removal at the holder's
                // current position.
                data.remove(item)
                notifyItemRemoved(holder.adapterPosition)
            }

        if (isAdd) {
            holder.setText(R.id.tv_name, "添加")
                .setImageResource(R.id.civ_role, R.drawable.circle_plus)
        } else {
            val name = item?.name ?: ""
            holder.setText(R.id.tv_name, name)
                .loadUrl(mContext, item?.pic, R.id.civ_role)
        }
    }


}
