/*
 * Edits an approver member list in which a null entry stands for an add slot at the end. resetData
 * keeps that rule: it drops all nulls and then adds one null while there are fewer than mMax
 * members, so a full list has no add slot. Deleting removes a member and rebuilds the list.
 * Tapping the add slot's image, or any member's image when mMax is 1, calls onAddClickListener.
 */
package com.app.zsha.oa.salary.adapter

import com.app.zsha.R
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.bean.OAMemberListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaSalaryApproveMemberListAdapter(data: MutableList<OAMemberListBean?>) : BaseQuickAdapter<OAMemberListBean, BaseViewHolder>(R.layout.oa_item_salary_approve_member_list, data) {
    var onAddClickListener: (() -> Unit)? = null
    var onDeleteClickListener: ((Int) -> Unit)? = null

    /**
     * With no cap, resetData always adds the add slot.
     */
    private var mMax: Int = Int.MAX_VALUE
    private var mAddName = ""

    override fun convert(helper: BaseViewHolder, item: OAMemberListBean?) {
        // The null item is drawn as the add slot: the link and delete icons are hidden and it
        // shows the add icon with mAddName as its label.
        if(item == null){
            helper.setGone(R.id.img_link,false)
                    .setGone(R.id.img_delete, false)
                    .setImageResource(R.id.img_member, R.drawable.oa_icon_add)
                    .setText(R.id.tv_member,mAddName)
        }else {
            helper.setGone(R.id.img_link,true)
                    .setGone(R.id.img_delete, true)
                    .loadUrl(mContext, item.avatar, R.id.img_member)
                    .setText(R.id.tv_member, item.name)
        }
        helper.setOnRxClickListener(R.id.img_delete){
            // The callback gets the position from before the removal; data.remove then drops the
            // first equal element.
            onDeleteClickListener?.invoke(helper.adapterPosition)
            data.remove(item)
            resetData()
        }
        helper.setOnRxClickListener(R.id.img_member){
            // When mMax is 1, tapping the only member also calls the add callback.
            if(item == null || mMax == 1){
                onAddClickListener?.invoke()
            }
        }
    }

    /**
     * 重新设置数据源
     */
    fun resetData(){
        val list = data.filterNotNull()
        data.clear()
        data.addAll(list)
        if(data.size < mMax){
            data.add(null)
        }
        notifyDataSetChanged()
    }
}
