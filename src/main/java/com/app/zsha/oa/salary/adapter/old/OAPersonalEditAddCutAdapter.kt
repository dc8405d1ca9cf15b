/*
 * Shows selectable add/cut salary items, each with a check image plus edit and delete buttons.
 * Tapping a row flips that item's isCheck in the data list and rebinds the row, so the image
 * follows the new state. Edit and delete clicks are registered as child clicks for the adapter's
 * child-click listener.
 */
package com.app.zsha.oa.salary.adapter.old

import android.content.Context

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.workorder.bean.PersonalSalaryEdit
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAPersonalEditAddCutAdapter(
    data: List<PersonalSalaryEdit>
) : BaseQuickAdapter<PersonalSalaryEdit, BaseViewHolder>(R.layout.item_job_salary_personal_edit_add_cut
    , data) {

    override fun convert(holder: BaseViewHolder, item: PersonalSalaryEdit) {
        holder.setOnItemViewClickListener {
            // The item is reread by its current position at click time, and its isCheck must be
            // non-null or the toggle throws.
            data[holder.adapterPosition].isCheck=!data[holder.adapterPosition].isCheck!!
            notifyItemChanged(holder.adapterPosition)
        }
        convertMemberItem(mContext, holder, item)
    }



    companion object {
        private fun setImageBg(isCheck: Boolean): Int {
            if (isCheck) {
                return R.drawable.xuanzhong
            } else {
                return R.drawable.weixuanzhong
            }
        }

        fun convertMemberItem(mContext: Context, holder: BaseViewHolder, item: PersonalSalaryEdit) {
            //名称
            holder.setText(io.rong.callkit.R.id.name, item.name)
            // When isCheck is null, the image is left as it was.
            item.isCheck?.let { holder.setImageResource(R.id.check_img, setImageBg(it)) }
            holder.addOnClickListener(R.id.editBtn,R.id.deleteBtn)
        }
    }

}
