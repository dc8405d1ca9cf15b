/*
 * Renders a flat list mixing departments and their members as an indented, collapsible tree.
 * convert decides by runtime type which half of the shared row layout to show: departments go
 * through setDepartmentView, and members are indented and sized in place. Nothing is ever removed
 * from the list; collapsed rows are bound with zero height, driven by isOpen on departments and
 * isView on members. The expand icon flips those flags on the rows after the tapped department and
 * rebinds the whole list, so each department must be followed directly by its own sub-departments
 * and members.
 */
package com.app.zsha.oa.attendance.adapter

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.View
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateDepartment
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateMember
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateMemberOrDepartment
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceCompleteLateByDepartmentAdapter(data: List<OAAttendanceCompleteLateMemberOrDepartment>) : BaseQuickAdapter<OAAttendanceCompleteLateMemberOrDepartment, BaseViewHolder>(R.layout.item_layout_oa_attendance_complete_late_department_department_sort, data) {

    /**
     * Invoked with the tapped member row; while it is null, member taps do nothing.
     */
    var selectMemberItem: ((OAAttendanceCompleteLateMember) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, t: OAAttendanceCompleteLateMemberOrDepartment) {
        val mPos = helper.adapterPosition
        // Both kinds share one layout, so each branch shows its own half and hides the other,
        // since a recycled view may arrive showing either one.
        if (t is OAAttendanceCompleteLateDepartment) {
            //设置部门

            helper.setGone(R.id.parentItemLayout, true)
            helper.setGone(R.id.childItemLayout, false)

            setDepartmentView(helper, t)
            // Department rows get an empty item handler, so only the expand icon reacts to taps.
            helper.setOnItemViewClickListener { }
            // The divider is shown on every row except the last list position.
            helper.setGone(R.id.bottom_line, mPos != data.size - 1)


        } else if (t is OAAttendanceCompleteLateMember) {
            //设置员工
            helper.setGone(R.id.parentItemLayout, false)
            helper.setGone(R.id.childItemLayout, true)


            helper.setGone(R.id.child_bottom_line, mPos != data.size - 1)

            helper.setText(R.id.item_member_late_num, "\u2460")
                    .setText(R.id.item_late_member_name, t.memberName)
            GlideUtil.loadRoundHead(mContext, t.memberAvatar, helper.getView(R.id.item_late_member_img))

            // Member indent widths per department level, from 37dp at level 1 to 149dp at level 5.
            // A level outside 1 to 5 matches no branch below and keeps whatever width the recycled
            // view already had.
            val textView = SizeUtils.dp2px(mContext, 37f)
            val textView2 = SizeUtils.dp2px(mContext, 74f)
            val textView3 = SizeUtils.dp2px(mContext, 94f)
            val textView4 = SizeUtils.dp2px(mContext, 129f)
            val textView5 = SizeUtils.dp2px(mContext, 149f)


            //一个员工50dp
            val member_height = SizeUtils.dp2px(mContext, 50f)

            val parentView = helper.getView<View>(R.id.itemWidth)
            when (t.department_level) {
                1 -> {
                    parentView.layoutParams.width = textView
                }
                2 -> parentView.layoutParams.width = textView2

                3 -> parentView.layoutParams.width = textView3

                4 -> parentView.layoutParams.width = textView4

                5 -> parentView.layoutParams.width = textView5

            }
            val childItemLayout = helper.getView<ConstraintLayout>(R.id.childItemLayout)
            // A hidden member keeps its list slot but is bound at zero height, so collapsing never
            // changes positions or the list size.
            if (t.isView) {
                childItemLayout.layoutParams.height = member_height
            } else {
                childItemLayout.layoutParams.height = 0
            }


            helper.setOnItemViewClickListener {
                selectMemberItem?.invoke(t)
            }

        }
    }

    private fun setDepartmentView(helper: BaseViewHolder, t: OAAttendanceCompleteLateDepartment) {
        val rl_task_head = helper.getView<ConstraintLayout>(R.id.parentItemLayout)
        helper.setText(R.id.item_department_rank_num, "1")
                .setText(R.id.item_department_name, t.departmentName)
                .setImageResource(R.id.img_expand, if (t.isOpen) R.drawable.shangla else R.drawable.xiala)
        // Department indents are narrower than member indents at the same level: 19dp at level 1,
        // 8.5dp at level 2, then 28, 64 and 83dp.
        val textView2 = SizeUtils.dp2px(mContext, 19f)
        val textView3 = SizeUtils.dp2px(mContext, 8.5f)
        val textView4 = SizeUtils.dp2px(mContext, 28f)

        val textView5 = SizeUtils.dp2px(mContext, 64f)
        val textView6 = SizeUtils.dp2px(mContext, 83f)
        val departmentView = SizeUtils.dp2px(mContext, 50f)

        val parentView = helper.getView<View>(R.id.itemParentWidth)
        when (t.department_level) {
            1 -> {
                parentView.layoutParams.width = textView2
            }
            2 -> parentView.layoutParams.width = textView3

            3 -> parentView.layoutParams.width = textView4

            4 -> parentView.layoutParams.width = textView5

            5 -> parentView.layoutParams.width = textView6

        }


        // First-level departments show no level badge, and setDepartmentNameAndColor writes a
        // caption only for levels 2 to 5.
        if (t.department_level > 1) {
            helper.setGone(R.id.item_department_level, true)
        } else {
            helper.setGone(R.id.item_department_level, false)
        }

        //展开/收起当前部门下的部门和员工
        helper.setOnRxClickListener(R.id.img_expand) {
            // Toggles the tapped department's own rows: those after it up to the next department
            // at its level or above. The tapped row's flag turns only a first-level arrow, as a
            // lower department with its flag off is hidden. Each flag is flipped rather than set,
            // so rows already in the opposite state stay opposite.
            for (item in data.subList(data.indexOf(t), data.size)) {
                if (item is OAAttendanceCompleteLateDepartment) {
                    if (item !== t && item.department_level <= t.department_level) break
                    if (item !== t || t.department_level == 1) {
                        item.isOpen = !item.isOpen
                    }
                } else if (item is OAAttendanceCompleteLateMember) {
                    // Worked case: tapping a level-2 department followed by a level-3 member, a
                    // level-3 department and another level-2 department flips the member's isView
                    // and the level-3 isOpen, then stops at the second level-2 row.
                    if (t.department_level <= item.department_level) {
                        item.isView = !item.isView
                    }
                }
            }
            // Flags change on many rows at once, so the whole list is rebound rather than single
            // positions.
            notifyDataSetChanged()
        }

        setDepartmentNameAndColor(t.department_level, helper)


        //收起时非一级部门高度为0
        if (!t.isOpen && (t == null || t.department_level != 1)) {
            rl_task_head.layoutParams.height = 0;
        } else {
            // First-level departments are always 50dp tall, open or not, so top-level rows never
            // disappear.
            rl_task_head.layoutParams.height = departmentView;
        }

    }


    /**
     * Sets the badge caption and color for levels 2 to 5. Level 1 and other values keep the
     * badge's previous text, and at level 1 the badge is hidden.
     */
    private fun setDepartmentNameAndColor(level: Int, helper: BaseViewHolder) {


        when (level) {
            2 -> {
                helper.setText(R.id.item_department_level, "二级\n部门")
                helper.setTextColor(R.id.item_department_level, Color.parseColor("#FFB020"))
            }

            3 -> {
                helper.setText(R.id.item_department_level, "三级\n部门")
                helper.setTextColor(R.id.item_department_level, Color.parseColor("#DE59F2"))
            }
            4 -> {
                helper.setText(R.id.item_department_level, "四级\n部门")
                helper.setTextColor(R.id.item_department_level, Color.parseColor("#AEC9FA"))
            }
            5 -> {
                helper.setText(R.id.item_department_level, "五级\n部门")
                helper.setTextColor(R.id.item_department_level, Color.parseColor("#77D476"))
            }
        }
    }


}
