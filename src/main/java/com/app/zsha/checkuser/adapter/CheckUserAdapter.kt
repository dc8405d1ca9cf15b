/*
 * Shows one mixed list for picking people. initData builds it from three lists, wrapped as
 * MultiItem entries: header member rows first, then department rows, then member rows grouped by
 * letter. convert picks a bind method by view type, and both bind methods look at the entry just
 * before the row to decide what to draw. Tapping a member row flips its check flag, except on
 * header rows, and then calls mOnItemClickListener. Tapping a department row calls
 * onItemDepartmentClickListener. getSectionForPosition and getPositionForSection map between list
 * positions and the character code of a member's letter.
 */
package com.app.zsha.checkuser.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.salary.bean.DepartmentBean
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.NameShowUtil
import com.app.zsha.widget.adapter.MultiItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CheckUserAdapter : BaseMultiItemQuickAdapter<MultiItem<Any>, BaseViewHolder>(ArrayList()) {
    /**
     * Called on every member-row tap with the model and its current adapter position. For
     * checkable rows, the check flag has already been toggled by then.
     */
    var mOnItemClickListener: ((NewRosterPeopleSortModel, Int) -> Unit)? = null
    var onItemDepartmentClickListener: ((DepartmentBean, Int) -> Unit)? = null

    private var mParentDepartment: MutableList<DepartmentBean>

    init {
        // Both member view types share one layout. They differ only in the letter header and check
        // handling inside bindMemberItem.
        addItemType(TYPE_ITEM_MEMBER, R.layout.oa_approve_check_member_list_item)
        addItemType(TYPE_HEADER, R.layout.oa_approve_check_member_list_item)
        addItemType(TYPE_HEADER_DEPARTMENT, R.layout.item_approve_department)
        mParentDepartment = ArrayList<DepartmentBean>()
    }

    override fun convert(holder: BaseViewHolder, item: MultiItem<Any>) {
        when (holder.itemViewType) {
            TYPE_ITEM_MEMBER -> {
                // The payload type is checked before binding, so a row whose payload does not
                // match its view type gets nothing bound.
                if (item.t is NewRosterPeopleSortModel) {
                    bindMemberItem(holder, item.t, 2)
                }
            }
            TYPE_HEADER -> {
                if (item.t is NewRosterPeopleSortModel) {
                    bindMemberItem(holder, item.t, 1)
                }
            }
            TYPE_HEADER_DEPARTMENT -> {
                if (item.t is DepartmentBean) {
                    bindDepartmentItem(holder, item.t)
                }
            }
            else -> {
            }
        }
    }

    private fun bindDepartmentItem(holder: BaseViewHolder, item: DepartmentBean) {
        val position = holder.adapterPosition
        // The divider is shown only when the previous row holds a member. It is hidden on the
        // first row and when the previous row is another department.
        if (position == 0) {
            holder.setGone(R.id.lineDepartment,false)
        } else {
            holder.setGone(R.id.lineDepartment,data[position - 1].t is NewRosterPeopleSortModel)
        }
        holder.setText(R.id.department_title, item.title)
                .setText(R.id.tv_number, item.members?.size.toString())
                .setOnItemViewClickListener {
                    // The adapter position is read when the click happens, not when the row is
                    // bound, so it still holds after rows move.
                    onItemDepartmentClickListener?.invoke(item, holder.adapterPosition)
                }
    }

    /**
     * memberType 1: header row (no letter, not checkable); 2: member row with letter grouping and checking.
     */
    private fun bindMemberItem(holder: BaseViewHolder, item: NewRosterPeopleSortModel?, memberType: Int) {
        val position = holder.adapterPosition
        if (memberType == 1) {
            holder.setGone(R.id.item_letter, false)
        } else if (memberType == 2) {
            if (position > 0) {
                val preData = data[position - 1].t
                if (preData is NewRosterPeopleSortModel) {
                    // The letter header shows only when the letter changes. For example, if the
                    // previous letter is "A" and this one is "B", it shows; if both are "A", it is
                    // hidden.
                    holder.setGone(R.id.item_letter, preData.letter != item?.letter)
                            .setText(R.id.item_letter, item?.letter)
                            .setBackgroundRes(R.id.item_letter, R.color.windows_color)
                } else {
                    // After a department row, the first member row always shows its letter.
                    holder.setGone(R.id.item_letter, true)
                            .setText(R.id.item_letter, item?.letter)
                            .setBackgroundRes(R.id.item_letter, R.color.windows_color)
                }
            } else {
                holder.setGone(R.id.item_letter, true)
                        .setText(R.id.item_letter, item?.letter)
                        .setBackgroundRes(R.id.item_letter, R.color.windows_color)
            }
        }
        // The select button is always visible; its selected state follows the model's check flag.
        holder.setGone(R.id.selectBtn,true)
        item?.apply {
            holder.getView<ImageView>(R.id.selectBtn).isSelected = item.check
            holder.setText(R.id.item_approve_name, NameShowUtil.showRosterOthersName(item.name, item.nickname))
            GlideUtil.loadRoundHead(mContext, item.avatar, holder.getView<ImageView>(R.id.item_approve_avatar))
            if (TextUtils.isEmpty(item.levels)) {
                holder.setGone(R.id.item_approve_avatar_level, false)
            } else {
                // Only a level above zero shows the badge. setLevel maps 1 to 5 onto grade icons.
                if (item.levels!!.isNotEmpty() && item.levels!!.toInt() > 0) {
                    holder.setGone(R.id.item_approve_avatar_level, true)
                    setLevel(item.levels?.toInt(), holder.getView<ImageView>(R.id.item_approve_avatar_level))
                } else {
                    holder.setGone(R.id.item_approve_avatar_level, false)
                }
            }
            if (item.sup_name.isNotEmpty()) {
                // The supervisor name is shown in parentheses, and the text is cleared otherwise
                // because row views are reused.
                holder.setText(R.id.item_approve_manager_job, "(${item.sup_name})")
            } else {
                holder.setText(R.id.item_approve_manager_job, "")
            }
            holder.itemView.setOnClickListener {
                // Header rows (memberType 1) never toggle, but they still notify the listener.
                if (memberType != 1) {
                    item.check = !item.check
                    notifyItemChanged(holder.adapterPosition)
                }
                mOnItemClickListener?.invoke(item, holder.adapterPosition)
            }
            if (item.position != null && item.position.isNotEmpty()) {
                holder.setGone(R.id.item_approve_job, true)
                holder.setText(R.id.item_approve_job, item.position)
            } else {
                // Uses setVisible rather than setGone, so the job view is hidden but keeps its
                // space.
                holder.setVisible(R.id.item_approve_job, false)
            }
        }
    }

    /**
     * Returns the character code of the member's first letter as stored, not upper-cased; for
     * example, "B" gives 66. Department rows give -1.
     */
    fun getSectionForPosition(position: Int): Int {
        val item = data?.get(position)?.t
        return if (item is NewRosterPeopleSortModel) {
            item.letter?.get(0)?.code!!
        } else {
            -1
        }
    }

    /**
     * Scans from the top for the first member whose upper-cased first letter has this code, so 66
     * matches "b" or "B". Returns -1 if none does.
     */
    fun getPositionForSection(sectionIndex: Int): Int {
        for (i in 0 until data.size) {
            val item = data[i].t
            if (item is NewRosterPeopleSortModel) {
                val sortStr = item.letter?.toUpperCase()
                val firstChar = sortStr?.get(0)?.code!!
                if (firstChar == sectionIndex) {
                    return i
                }
            }
        }
        return -1
    }

    private fun setLevel(level: Int?, ivGrade: ImageView) {
        when (level) {
            1 -> ivGrade.setImageResource(R.drawable.icon_s)
            2 -> ivGrade.setImageResource(R.drawable.icon_a)
            3 -> ivGrade.setImageResource(R.drawable.icon_b)
            4 -> ivGrade.setImageResource(R.drawable.icon_c)
            5 -> ivGrade.setImageResource(R.drawable.icon_d)
        }
    }

    /**
     * Rebuilds the list in a fixed order: header members, then departments, then members. A null
     * list adds nothing. The order matters because binding compares each row with the one before
     * it.
     */
    fun initData(normalMember: MutableList<NewRosterPeopleSortModel>?, parent: MutableList<DepartmentBean>?, members: MutableList<NewRosterPeopleSortModel>?) {
        data.clear()
        mParentDepartment.clear()
        normalMember?.forEach {
            data.add(MultiItem<Any>(type = TYPE_HEADER, t = it))
        }
        parent?.forEach {
            data.add(MultiItem<Any>(type = TYPE_HEADER_DEPARTMENT, t = it))
        }
        members?.forEach {
            data.add(MultiItem<Any>(type = TYPE_ITEM_MEMBER, t = it))
        }
        notifyDataSetChanged()
    }

    companion object {
        /**
         * These values tie each MultiItem type to the layout registered in init.
         */
        const val TYPE_ITEM_MEMBER = 1
        const val TYPE_HEADER = 0
        const val TYPE_HEADER_DEPARTMENT = 2
    }

}
