/*
 * Turns a nested department tree into a flat, depth-first list of LevelBean rows and binds each
 * row as a scheduling card with tree guide lines. convert recurses through addDepartment, which
 * appends each department ahead of its sub-departments and records the result-list indices of its
 * ancestors. A second pass then works out the four vertical line visibilities from those indices.
 * Binding goes through convertDepartmentItem, which also builds a nested list of the department's
 * kq_list entries; row clicks report the LevelBean, and entry clicks report the
 * DepartmentClassInfo, each with the outer holder's adapter position.
 */
package com.app.zsha.oa.attendance.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.extend.setVisibility
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 排班vh
 */
class OaAttendanceManageSchedulingAdapter : BaseQuickAdapter<OaAttendanceManageSchedulingAdapter.LevelBean, BaseViewHolder> {

    /**
     * Invoked with the clicked row and its adapter position; while null, row clicks do nothing.
     */
    var selectItem: ((OaAttendanceManageSchedulingAdapter.LevelBean, position: Int) -> Unit)? = null//item选择结果
    /**
     * Handed to each row's nested entry list; it receives the entry and the outer row's adapter
     * position, not the entry's own position.
     */
    var selectClassInfoItem: ((DepartmentClassInfo, position: Int) -> Unit)? = null//item选择结果

    constructor(data: MutableList<OaAttendanceManageSchedulingAdapter.LevelBean>) : super(R.layout.item_oa_manage_scheudling_department, data)

    override fun convert(helper: BaseViewHolder, item: LevelBean) {
        // The row's depth is used as the level offset, so the tag icon and colour follow depth.
        convertDepartmentItem(mContext, helper, item, item.level, selectItem = selectItem, selectClassInfoItem = selectClassInfoItem)

        helper.itemView.setOnRxClickListener {
            selectItem?.invoke(item, helper.adapterPosition)
        }

    }

    companion object {
        private val BG_ENABLE = R.drawable.rect_white_gray_dp5
        private val BG_UNABLE = R.drawable.rect_gray_1aa0a0a0_dp5

        /**
         * The icon and colour lists are read in parallel by depth index. Their size of five is the
         * ceiling convert enforces on maxLevel, and also the fallback when maxLevel is negative.
         */
        val LEVEL_ICON = mutableListOf("①", "②", "③", "④", "⑤")
        val LEVEL_COLOR_RES = mutableListOf(R.color.red_ff4040, R.color.blue_318adc, R.color.blue_24b6da,
                R.color.orange_e5bf3d, R.color.black_33)

        fun convertDepartmentItem(mContext: Context, holder: BaseViewHolder, item: LevelBean, levelOffset: Int, showLine: Boolean = true,
                                  selectItem: ((LevelBean, position: Int) -> Unit)? = null,
                                  selectClassInfoItem: ((DepartmentClassInfo, position: Int) -> Unit)? = null) {
            // Any depth outside 0..4 falls back to the last entry, so a depth of 7 or -1 shows the
            // fifth icon and colour.
            var level = if (levelOffset < 0 || levelOffset >= LEVEL_ICON.size) LEVEL_ICON.size - 1 else levelOffset
            // Only is_open_control equal to 1 gets the enabled card background; any other value,
            // including 0, gets the grey one.
            var bgColor = if (1 == item.item.source.is_open_control) BG_ENABLE else BG_UNABLE

            // showLine1..4 hold View visibility constants computed in convert, while the top,
            // bottom and expand lines are booleans. Passing showLine false leaves all seven views
            // as they are.
            if (showLine) {
                holder.setVisibility(R.id.v_line1, item.showLine1)
                        .setVisibility(R.id.v_line2, item.showLine2)
                        .setVisibility(R.id.v_line3, item.showLine3)
                        .setVisibility(R.id.v_line4, item.showLine4)

                holder.setVisible(R.id.v_line_top, item.showTopLine)
                holder.setVisible(R.id.v_line_bottom, item.showBottomLine)
                holder.setVisible(R.id.v_line_expand, item.showExpendLine)
            }


            holder.setText(R.id.tv_level_tag, LEVEL_ICON[level])
                    .setTextColorRes(mContext, R.id.tv_level_tag, LEVEL_COLOR_RES[level])
                    .setBackgroundRes(R.id.cl_card_bg, bgColor)
                    .setText(R.id.tv_department_name, item.item.departmentName)
                    .setText(R.id.tv_waiting_member_info, "负责人：${item.item.chargerName}")
                    .setText(R.id.tv_member_amount, item.item.memberAmount.toString())

            // Runs on every bind, so each recycled row gets a freshly built nested adapter.
            setAboutClassData(holder, item, selectClassInfoItem)
        }

        /**
         * @param maxLevel 限制显示几级
         */
        fun convert(data: List<OAAttendanceDepartmentAndMemberBean?>?, maxLevel: Int = LEVEL_ICON.size, minNum: Int = -1): List<LevelBean> {
            LogUtil.info(javaClass, "maxLevel=${maxLevel}, minNum=${minNum}, data=${data?.size}")
            // Depths beyond five cannot be drawn, so larger limits fail fast. A negative limit
            // means no limit and becomes five.
            if (maxLevel > LEVEL_ICON.size) {
                throw RuntimeException("数据异常, 目前方法限制最多显示5级, 请确认输入的等级小于5")
            }

            val levelLimit = if (maxLevel < 0) LEVEL_ICON.size else maxLevel
            LogUtil.info(javaClass, "maxLevel=${levelLimit}, minNum=${minNum}, data=${data?.size}")

            val result = arrayListOf<LevelBean>()
            // Starts at depth 0 with an empty ancestor path, and fills result in depth-first
            // pre-order.
            addDepartment(0, data, arrayListOf(), result, levelLimit, minNum)

            result.forEachIndexed { index, bean ->
                LogUtil.info(javaClass, "index=${index}, ${bean}")

                bean.showLine1 = if (bean.level > 0) View.VISIBLE else View.GONE
                bean.showLine2 = if (bean.level > 1) View.VISIBLE else View.GONE
                bean.showLine3 = if (bean.level > 2) View.VISIBLE else View.GONE
                bean.showLine4 = if (bean.level > 3) View.VISIBLE else View.GONE

                with(bean.item) {
                    val posSize = this.parentPos.size
                    if (posSize > 0) {
                        val parentBean = result[this.parentPos[0]]
                        result.findLast { it.item.parentId == parentBean.item.parentId }?.apply {
                            bean.showLine1 = if (result.indexOf(this) == this@with.parentPos[0]) View.INVISIBLE else View.VISIBLE
                        }
                    }

                    // Same test one depth down, using the second ancestor in parentPos.
                    if (posSize > 1) {
                        val parentBean = result[this.parentPos[1]]
                        result.findLast { it.item.parentId == parentBean.item.parentId }?.apply {
                            bean.showLine2 = if (result.indexOf(this) == this@with.parentPos[1]) View.INVISIBLE else View.VISIBLE
                        }
                    }

                    if (posSize > 2) {
                        val parentBean = result[this.parentPos[2]]
                        result.findLast { it.item.parentId == parentBean.item.parentId }?.apply {
                            bean.showLine3 = if (result.indexOf(this) == this@with.parentPos[2]) View.INVISIBLE else View.VISIBLE
                        }
                    }

                    if (posSize > 3) {
                        val parentBean = result[this.parentPos[3]]
                        result.findLast { it.item.parentId == parentBean.item.parentId }?.apply {
                            bean.showLine4 = if (result.indexOf(this) == this@with.parentPos[3]) View.INVISIBLE else View.VISIBLE
                        }
                    }
                }
            }
            return result
        }

        /**
         * An absent or empty kq_list gives an empty nested adapter rather than keeping the
         * previous row's entries.
         */
        private fun setAboutClassData(holder: BaseViewHolder, item: LevelBean, selectItem: ((DepartmentClassInfo, position: Int) -> Unit)? = null) {
            val chargerInfo = item.item.source
            val aboutClassList = mutableListOf<DepartmentClassInfo>()
            val rv_about = holder.getView<RecyclerView>(R.id.rv_about)
            if (chargerInfo.kq_list != null && chargerInfo.kq_list!!.size > 0) {
                aboutClassList.addAll(chargerInfo.kq_list!!)
            }
            val aboutClassAdapter = OaAttendanceItemManageScheudlingAboutClassAdapter(aboutClassList)
            rv_about.adapter = aboutClassAdapter
            aboutClassAdapter.selectItem = {
                selectItem?.invoke(it, holder.adapterPosition)
            }
        }

        private fun countMemberAmount(department: OAAttendanceDepartmentAndMemberBean): Int {
            return 0
        }

        /**
         * 递归调用
         */
        private fun addDepartment(
                level: Int, data: List<OAAttendanceDepartmentAndMemberBean?>?,
                parentPos: List<Int>, result: MutableList<LevelBean>,
                maxLevel: Int, minNum: Int
        ) {
            // Siblings are visited in input order, and each is appended before its subtree, so a
            // parent's index is always below the indices of its descendants.
            data?.forEachIndexed { index, department ->
                val chargerName = if (department?.charger.isNullOrBlank()) {
                    "-"
                } else {
                    department?.charger
                }
                val children = department?.sub as MutableList<OAAttendanceDepartmentAndMemberBean?>
                // Descent stops once the next depth would reach maxLevel. With maxLevel 2, a
                // depth-1 department never expands even if sub is non-empty, so its row gets no
                // expand line.
                val hasChildren = if (level + 1 < maxLevel) children.isNotEmpty() else false
                // Only the very first root row has no top line.
                val showTopLine = level != 0 || index != 0
                // The last sibling in each group has no bottom line.
                val showBottomLine = index < data.size - 1
                result.add(
                        LevelBean(
                                showTopLine, showBottomLine, hasChildren, level,
                                LevelBean.Item(
                                        department?.id!!, department.title, department.charger_id,
                                        chargerName,
                                        department.parent_id, department.parent_name, parentPos, department.count, department
                                )
                        )
                )

                LogUtil.info(javaClass, "递归调用addDepartment: level=${level} maxLevel=${maxLevel}, minNum=${minNum}")
                if (hasChildren) {
                    // A new copy of the ancestor path plus this row's index, so sibling calls
                    // don't extend one another's path list.
                    val parentIndex = arrayListOf<Int>()
                    parentIndex.addAll(parentPos)
                    parentIndex.add(result.size - 1)
                    addDepartment(level + 1, children, parentIndex, result, maxLevel, minNum)
                }
            }
        }
    }

    /**
     * 数据源
     */
    data class LevelBean(
            var showTopLine: Boolean,//是否显示部门上方分割线
            var showBottomLine: Boolean,//是否显示部门下方分割线
            var showExpendLine: Boolean,//是否显示部门展开线

            var level: Int,//当前层级
            var item: Item//数据

    ) {
        /**
         * These are declared in the class body, so they take no part in the data class's equals,
         * hashCode or copy. The indexOf calls in convert therefore compare rows by constructor
         * fields alone.
         */
        var showLine1 = View.GONE//杆线1
        var showLine2 = View.GONE//杆线2
        var showLine3 = View.GONE//杆线3
        var showLine4 = View.GONE//杆线4

        /**
         * Overridden so log lines also show the four body visibility fields, which the generated
         * toString leaves out.
         */
        override fun toString(): String {
            return "LevelBean(showTopLine=$showTopLine, showBottomLine=$showBottomLine, showExpendLine=$showExpendLine, level=$level, item=$item, showLine1=$showLine1, showLine2=$showLine2, showLine3=$showLine3, showLine4=$showLine4)"
        }

        data class Item(
                val id: Int,
                val departmentName: String?,
                val chargerId: String,
                val chargerName: String?,
                val parentId: String,
                val parentName: String?,
                val parentPos: List<Int>, //这里记录的是各级parent在结果列表中的下标
                val memberAmount: Int,
                val source: OAAttendanceDepartmentAndMemberBean) {
            override fun toString(): String {
                return "\n\bItem(id=$id, departmentName='$departmentName', chargerId=$chargerId, chargerName='$chargerName', parentId=$parentId, parentName='$parentName', parentPos=$parentPos, memberAmount=$memberAmount)"
            }
        }
    }
}
