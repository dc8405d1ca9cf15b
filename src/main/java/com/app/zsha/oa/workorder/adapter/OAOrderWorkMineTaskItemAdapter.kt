/*
 * Lists members grouped by department, each with an indent based on departmentLevel, a department
 * header, avatar, name and a per-level breakdown of running work orders. convert looks up the
 * previous item's departmentName and passes it to the companion convertMemberItem. The header and
 * separator are hidden when the row belongs to the same department as the row above. Because of
 * this, grouping only collapses rows that sit next to each other in the data list.
 */
package com.app.zsha.oa.workorder.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.app.zsha.R
import com.app.zsha.extend.loadUrl
import com.app.zsha.oa.bean.MemberDepartmentTaskBean
import com.app.zsha.utils.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

// desc   : 工单任务列表中我的工单列表，我的工单列表，工单任务列表

class OAOrderWorkMineTaskItemAdapter(data: MutableList<MemberDepartmentTaskBean>) : BaseQuickAdapter<MemberDepartmentTaskBean, BaseViewHolder>(R.layout.item_layout_oa_work_order_mine_task_list, data) {

    companion object {
        fun convertMemberItem(mContext: Context, holder: BaseViewHolder, item: MemberDepartmentTaskBean, itemCount: Int, oldDepartName: String) {

            val departmentLevel = item.departmentLevel


            val space = 20

            val mTenSpace = SizeUtils.dp2px(mContext, space.toFloat())

            val vSpace = holder.getView<View>(R.id.v_space)
            val bodySpace = holder.getView<View>(R.id.body_space)
            val head_bod_layout = holder.getView<ConstraintLayout>(R.id.head_bod_layout)
            // The indent is 20dp, converted to px, per level below 1, plus a fixed 1px or 20px. At
            // density 2, level 3 gives 40*2+1 = 81px and 40*2+20 = 100px.
            vSpace.layoutParams.width = mTenSpace * (departmentLevel - 1) + 1
            bodySpace.layoutParams.width = mTenSpace * (departmentLevel - 1) + 20
            // A null departmentName never matches, so that row always shows a header. For the
            // first row the previous name is "".
            if (item.departmentName?.equals(oldDepartName) == true) {
                head_bod_layout.setVisibility(View.GONE)
                holder.setGone(R.id.line, false)
            } else {
                head_bod_layout.setVisibility(View.VISIBLE)
                holder.setGone(R.id.line, true)
            }
            holder.setText(R.id.itemTitleTv, item.departmentName)
            holder.setText(R.id.typeTv, "进行中工单·${item.goingNum}")
            holder.setText(R.id.levelTv, item.departmentLevel.toString())
            holder.loadUrl(mContext, item.avatar, R.id.useLogo, R.drawable.com_default_head_ic)
            holder.setText(R.id.userTv, setTaskUserName(item))
            holder.setText(R.id.userTaskContent, getTaskContent(item))

        }

        /**
         * 设置成员的名字并加上相应的标记
         */
        private fun setTaskUserName(item: MemberDepartmentTaskBean): String {
            var builder = StringBuilder()
            // Only the exact string "0" counts as a non-charger. Any other value, including null,
            // adds the "（负责人）" mark.
            if (item.isCharger == "0") {
                builder!!.append(item.name.toString())

            } else {
                builder!!.append(item.name + "（负责人）")
            }


            return builder.toString()
        }

        /**
         * 组装任务的内容
         */
        private fun getTaskContent(item: MemberDepartmentTaskBean): String {
            var builder = StringBuilder()
            builder!!.append("正在执行" + item.goingNum + "个工单\n")
            // Each level count is asserted non-null with !!, so a null count throws. Counts of
            // zero are simply left out of the text.
            if (item.sNum!! > 0) {
                builder!!.append("其中S级工单" + item.sNum + "个\n")
            }
            if (item.aNum!! > 0) {
                builder!!.append("    A级工单" + item.aNum + "个\n")
            }
            if (item.bNum!! > 0) {
                builder!!.append("    B级工单" + item.bNum + "个\n")
            }
            if (item.cNum!! > 0) {
                builder!!.append("    C级工单" + item.cNum + "个\n")
            }
            if (item.dNum!! > 0) {
                builder!!.append("    D级工单" + item.dNum + "个\n")
            }
            if (item.canLevelSelf!! > 0) {
                builder!!.append("    自建工单" + item.canLevelSelf + "个\n")
            }

            // The score line is always appended last and has no trailing newline.
            builder!!.append("最高可获得" + item.acScore + "绩效得分")
            return builder.toString()

        }


    }

    override fun convert(holder: BaseViewHolder, item: MemberDepartmentTaskBean) {
        val position = holder.adapterPosition

        var oldUpAvatarName: String? = ""
        // The first row has no predecessor and keeps "" as the name to compare against.
        if (position > 0) {
            oldUpAvatarName = getItem(position - 1)?.departmentName.toString()
        }

        convertMemberItem(mContext, holder, item, itemCount, oldUpAvatarName ?: "")
    }

}
