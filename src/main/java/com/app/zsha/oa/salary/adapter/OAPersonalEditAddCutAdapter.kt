/*
 * Shows personal salary add/cut entries as checkable rows with edit and delete buttons. Tapping a
 * row flips that item's isCheck flag in the data list and rebinds only that row. Binding then
 * picks the checked or unchecked image from the flag. editBtn and deleteBtn are registered as
 * child views, so their clicks go to the adapter's child-click listener.
 */
package com.app.zsha.oa.salary.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.workorder.bean.PersonalSalaryEdit
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAPersonalEditAddCutAdapter(data: MutableList<PersonalSalaryEdit>) : BaseQuickAdapter<PersonalSalaryEdit, BaseViewHolder>(R.layout.item_job_salary_personal_edit_add_cut, data) {

    override fun convert(holder: BaseViewHolder, item: PersonalSalaryEdit) {
        holder.setOnItemViewClickListener {
            data[holder.adapterPosition].apply {
                // Reads the item at the holder's current position rather than the one bound here,
                // and throws when isCheck is null.
                isCheck = !data[holder.adapterPosition].isCheck!!
            }
            notifyItemChanged(holder.adapterPosition)
        }
        convertMemberItem(mContext, holder, item)
    }

    companion object {
        fun convertMemberItem(mContext: Context, holder: BaseViewHolder, item: PersonalSalaryEdit) {
            holder.setText(io.rong.callkit.R.id.name, item.name)
            // A null flag leaves the image untouched, so a recycled row keeps the previous row's
            // check image.
            item.isCheck?.let { holder.setImageResource(R.id.check_img, setImageBg(it)) }
            holder.addOnClickListener(R.id.editBtn, R.id.deleteBtn)
        }

        private fun setImageBg(isCheck: Boolean): Int {
            return if (isCheck) R.drawable.xuanzhong else R.drawable.weixuanzhong
        }
    }
}
