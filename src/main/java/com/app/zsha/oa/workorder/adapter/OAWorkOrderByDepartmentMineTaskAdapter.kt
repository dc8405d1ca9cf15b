/*
 * Flattens a department tree into one RecyclerView list of department rows and member rows, and
 * lets the user collapse and expand departments in place. initAdapter clears the list and calls
 * addItemData recursively. Each call appends a department row, then its members except the
 * signed-in user, then its sub-departments, so a department's whole subtree sits right after its
 * row. convert sends each row to bindDepartment or bindMember by item type. Clicking a department
 * flips the visible and expand flags of the rows after it and refreshes the whole list; hidden
 * rows stay in the list, drawn with zero height.
 */
package com.app.zsha.oa.workorder.adapter

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.app.App
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.bean.MemberDepartmentTaskBean
import com.app.zsha.oa.workorder.bean.MemberDepartmentTaskListNewBean
import com.app.zsha.oa.workorder.bean.OAWorkOrderMyDepartmentItemBean
import com.app.zsha.oa.workorder.ui.OAWorkOrderTaskDoingActivity
import com.app.zsha.utils.SizeUtils
import com.app.zsha.widget.adapter.MultiItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 所属部门
 */
class OAWorkOrderByDepartmentMineTaskAdapter : BaseMultiItemQuickAdapter<MultiItem<OAWorkOrderByDepartmentMineTaskAdapter.DepartmentOrderItemBean<*>>, BaseViewHolder>(arrayListOf()) {

    /**
     * 默认收起
     */
    private var expandImgRes = R.drawable.xiala

    /**
     * 默认展开
     */
    private var expandedImgRes = R.drawable.shangla

    /**
     * Registers a layout for the member, department and empty types; no layout is registered for
     * TYPE_ITEM_HEADER.
     */
    init {
        addItemType(TYPE_ITEM_MEMBER, R.layout.item_layout_oa_work_order_by_mine_department_member)
        addItemType(TYPE_ITEM_DEPARTMENT, R.layout.item_layout_oa_work_order_by_mine_department_department)
        addItemType(TYPE_NULL, R.layout.error_empty)
    }

    /**
     * Binds a row only when its payload class matches its item type; a row whose payload has
     * another class is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItem<DepartmentOrderItemBean<*>>) {
        LogUtil.info(javaClass, "设置布局 " + item.itemType)
        when (item.itemType) {
            TYPE_ITEM_MEMBER -> {
                if (item.t?.t is MemberDepartmentTaskBean){
                    val visible = item.t.visible
                    val t = item.t?.t
                    bindMember(holder = holder, visible = visible, item = t as? MemberDepartmentTaskBean)
                }
            }
            TYPE_ITEM_DEPARTMENT -> {
                if (item.t?.t is OAWorkOrderMyDepartmentItemBean) {
                    val expand = item.t.expand
                    val visible = item.t.visible
                    val t = item.t?.t
                    bindDepartment(holder = holder, expand = expand, visible = visible, item = t as? OAWorkOrderMyDepartmentItemBean)
                }
            }
            // The empty placeholder row just makes its title visible.
            TYPE_NULL -> holder.setVisible(R.id.tv_title, true)
        }
    }

    private fun bindDepartment(holder: BaseViewHolder, expand: Boolean, visible: Boolean, item: OAWorkOrderMyDepartmentItemBean?) {

        // A null item falls back to level 1, which drives the indent, the level text and the
        // colour.
        val level = item?.departmentLevel ?: 1
        // The click handler below uses this index into data, taken when the row is bound; every
        // data change in this class is followed by notifyDataSetChanged, which rebinds the rows.
        val adapterPosition = holder.adapterPosition

        holder.setText(R.id.tv_level, level.toString())
                .setTextColor(R.id.tv_level, Color.parseColor(getTextColor(level.toString()))) // 1:红色 2:橙色 3:紫色 4:蓝色 5:绿色
                .setText(R.id.tv_department_name, item?.title)
                .setText(R.id.tv_working_info, "进行中工单·" + item?.goingNum)
                .setImageResource(R.id.img_expand, if (expand) expandedImgRes else expandImgRes)
                .setOnRxClickListener(R.id.cl_depart_item) {
                    // 判断时候有数据 展开
                    if (item?.sub.isNullOrEmpty() && item?.members.isNullOrEmpty()) {
                        // Rows with nothing beneath them are never toggled.
                        toast("该部门没有子部门和任何成员")
                        return@setOnRxClickListener
                    }

                    // Only the stored flag flips; the local expand still holds the old state and
                    // picks the branch below.
                    data[adapterPosition].t?.expand = !expand
                    if (expand) {
                        val size = data.size
                        // Collapsing walks forward through the contiguous subtree: it hides every
                        // member and hides and collapses every deeper, non-top-level department.
                        for (i in adapterPosition + 1..size - 1) {
                            val item = data[i]
                            if (item.t?.t is MemberDepartmentTaskBean) {
                                //成员
                                item.t?.visible = false
                            } else if (item.t?.t is OAWorkOrderMyDepartmentItemBean) {
                                // The walk ends at the first department that is not deeper than
                                // this one or that is top-level, which is where this subtree ends.
                                if ((item.t?.t as OAWorkOrderMyDepartmentItemBean).departmentLevel!! > level && !(item.t?.t as OAWorkOrderMyDepartmentItemBean).isParentDepartment) {
                                    //部门 并且大于当前选中等级  折叠
                                    item.t?.visible = false
                                    item.t?.expand = false
                                } else {
                                    //其他条目折叠完毕
                                    notifyDataSetChanged()
                                    return@setOnRxClickListener
                                }
                            }
                        }
                    } else {
                        val size = data.size
                        // Expanding shows only direct children. If this department is level 2,
                        // members copied to level 2 and non-top-level departments at level 3
                        // become visible; level 4 rows stay hidden.
                        for (i in adapterPosition + 1..size - 1) {
                            val item = data[i]
                            if (item.t?.t is MemberDepartmentTaskBean) {
                                //成员 等级一样 展开
                                if ((item.t?.t as MemberDepartmentTaskBean).departmentLevel == level) {
                                    item.t?.visible = true
                                }
                            } else if (item.t?.t is OAWorkOrderMyDepartmentItemBean) {
                                //部门
                                if ((item.t?.t as OAWorkOrderMyDepartmentItemBean).departmentLevel!! > level
                                        && !(item.t?.t as OAWorkOrderMyDepartmentItemBean).isParentDepartment) {
                                    // 因为当一级部门是父部门 所以上一步会多展开 子级 所以需要判断
                                    if ((item.t?.t as OAWorkOrderMyDepartmentItemBean).departmentLevel!! == level + 1) {
                                        // A newly shown child starts collapsed, so its own
                                        // children stay hidden until it is clicked.
                                        item.t?.visible = true
                                        item.t?.expand = false
                                    }
                                } else {
                                    //其他条目折叠完毕
                                    notifyDataSetChanged()
                                    return@setOnRxClickListener
                                }
                            }
                        }
                    }
                    // Reached only when the walk runs to the end of the list without meeting a
                    // stopping department.
                    notifyDataSetChanged()
                }

        val spaceDP = SizeUtils.dp2px(mContext, 10f)
        // 空白布局
        val space = holder.getView<View>(R.id.v_space)
        // Indents by 10dp per level past the first, plus 1px; level 3 gives 20dp + 1px.
        space.layoutParams.width = spaceDP * (level - 1) + 1

        val constraintLayout = holder.getView<View>(R.id.cl_depart_item)
        // Level-1 rows and top-level rows get 10dp of top padding; nested non-top-level rows get
        // none.
        if (item?.departmentLevel == 1 || (item?.isParentDepartment!! && item.departmentLevel == 1)) {
            constraintLayout.setPadding(0, spaceDP, 0, 0)
        } else if (!item.isParentDepartment) {
            constraintLayout.setPadding(0, 0, 0, 0)
        } else {
            constraintLayout.setPadding(0, spaceDP, 0, 0)
        }

        val heightDP = SizeUtils.dp2px(mContext, 50f)
        val heightExpandedDP = SizeUtils.dp2px(mContext, 60f)

        // 不展开
        if (!visible && (item.departmentLevel != 1 || !item.isParentDepartment)) {
            // A hidden row is kept in the list but given zero height; a level-1 top-level
            // department is never hidden this way.
            constraintLayout.layoutParams.height = 0
            return
        }

        //设置高度
        if (item.departmentLevel == 1 || item.isParentDepartment) {
            // Level-1 or top-level departments are 60dp tall; nested ones are 50dp.
            constraintLayout.layoutParams.height = heightExpandedDP
        } else {
            constraintLayout.layoutParams.height = heightDP
        }

    }

    /**
     * Member rows show name, task summary and avatar, indented like their department, and open the
     * member's task screen when clicked.
     */
    private fun bindMember(holder: BaseViewHolder, visible: Boolean, item: MemberDepartmentTaskBean?) {
        val level = item?.departmentLevel ?: 1
        holder.setText(R.id.tv_name, "${item?.let { setTaskUserName(it) }}")
                .setText(R.id.tv_working_info, "${item?.let { setTaskContent(it) }}")
                .loadUrl(mContext, item?.avatar, R.id.iv_avatar, placeholder = R.drawable.com_default_head_ic)
                .setOnRxClickListener(R.id.cl_child_item) {
                    // The whole member bean is stored on the App instance before the launch; the
                    // activity itself is given only member_id.
                    App.getInstance().setObject(item)
                    OAWorkOrderTaskDoingActivity.launch(mContext, item?.member_id)
                }

        if (item?.isNew == 1) {
            // setGone with true shows the new-status image; any isNew other than 1 removes it.
            holder.setGone(R.id.img_task_status, true) //NEW
        } else {
            holder.setGone(R.id.img_task_status, false)
        }

        val spaceDP = SizeUtils.dp2px(mContext, 10f)
        // 空白布局
        val space = holder.getView<View>(R.id.v_space)
        // The member's level was copied from its department in addItemData, so it gets the same
        // indent as that department.
        space.layoutParams.width = spaceDP * (level - 1) + 1

        val constraintLayout = holder.getView<ConstraintLayout>(R.id.cl_child_item)
        // Both height and visibility are set, so a recycled view never keeps the other state.
        if (visible) {
            constraintLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            constraintLayout.visibility = View.VISIBLE
        } else {
            constraintLayout.layoutParams.height = 0
            constraintLayout.visibility = View.GONE
        }
    }

    /**
     * Appends in depth-first order: department, its members, then each sub-department's subtree.
     * start is 0 only for top-level calls and sets isParentDepartment.
     */
    private fun addItemData(start: Int, department: OAWorkOrderMyDepartmentItemBean, visible: Boolean) {

        LogUtil.info(javaClass, "添加item 数据 name=" + department.title + ", level=" + department.departmentLevel + ", expand=" + visible)

        // Clamps the level to 1..5: null or 0 becomes 1, and 7 becomes 5.
        if ((department.departmentLevel ?: 0) < 1) department.departmentLevel = 1
        else if ((department.departmentLevel ?: 1) > 5) department.departmentLevel = 5

        department.isParentDepartment = start == 0
        mData.add(MultiItem(TYPE_ITEM_DEPARTMENT, DepartmentOrderItemBean(department, visible)))

        // 自己
        val selfId = DaoSharedPreferences.getInstance().getUserInfo().member_id
        // 成员
        var goingCount = 0
        department.members?.forEach { item ->
            if (selfId != item.member_id) {
                // Members take the department's level, which the expand walk compares against.
                item.departmentLevel = department.departmentLevel!!
                mData.add(MultiItem(TYPE_ITEM_MEMBER, DepartmentOrderItemBean(item, visible)))
                goingCount += item.goingNum
            }
        }

        // Replaces the department's goingNum with the sum over listed members only. Members with 2
        // and 3 plus the user with 4 give 5; sub-department members are not counted.
        department.goingNum = goingCount

        // 子部门
        if (!department.sub.isNullOrEmpty()) {
            // Children are added with start 1, so they are not top-level, and inherit the same
            // visible flag.
            department.sub?.forEach { addItemData(1, it, visible) }
        }
    }

    /**
     * 初始化部门信息
     */
    fun initAdapter(data: MemberDepartmentTaskListNewBean? = null) {
        // Rebuilding always starts from an empty list, so repeated calls do not duplicate rows.
        this.mData.clear()
        if (data != null) {
            data.departmentData?.forEach { item ->
                // 需求 默认展开
                addItemData(0, item, true)
            }
        }

        // With no rows at all, one empty-placeholder row is shown instead.
        if (this.mData.isEmpty()) this.mData.add(MultiItem(TYPE_NULL)) else {
            val tempList = mutableListOf<MultiItem<DepartmentOrderItemBean<*>>>()
            // Selects the top-level department rows and forces them visible.
            mData.forEach { if ((it.t?.t == null || it.t?.t is OAWorkOrderMyDepartmentItemBean) && (it.t?.t as? OAWorkOrderMyDepartmentItemBean?)?.isParentDepartment!!) tempList.add(it) }
            tempList.forEach { it.t?.visible = true }
        }

        notifyDataSetChanged()
    }

    /**
     * @param item 成员信息
     * @return 工单执行情况
     */
    private fun setTaskContent(item: MemberDepartmentTaskBean): String {
        // The first grade line follows 其中 directly; each later line gets four tabs to line up
        // under it. sNum=2 and aNum=1 give "…\n其中S级…\n\t\t\t\tA级…\n最高可获得…".
        val stringBuilder = StringBuilder()
        stringBuilder.append("正在执行${item?.goingNum}个工单\n其中")
        if (item?.sNum!! > 0) {
            stringBuilder.append("S级工单${item.sNum}个,最高获得${item.sScore}分绩效\n")
        }
        if (item?.aNum!! > 0) {
            if (stringBuilder.toString().endsWith("\n")) stringBuilder.append("\t\t\t\t")
            stringBuilder.append("A级工单${item.aNum}个,最高获得${item.aScore}分绩效\n")
        }
        if (item?.bNum!! > 0) {
            if (stringBuilder.toString().endsWith("\n")) stringBuilder.append("\t\t\t\t")
            stringBuilder.append("B级工单${item.bNum}个,最高获得${item.bScore}分绩效\n")
        }
        if (item?.cNum!! > 0) {
            if (stringBuilder.toString().endsWith("\n")) stringBuilder.append("\t\t\t\t")
            stringBuilder.append("C级工单${item.cNum}个,最高获得${item.cScore}分绩效\n")
        }
        if (item?.dNum!! > 0) {
            if (stringBuilder.toString().endsWith("\n")) stringBuilder.append("\t\t\t\t")
            stringBuilder.append("D级工单${item.dNum}个,最高获得${item.dScore}分绩效\n")
        }
        if (item?.selfCount!! > 0) {
            if (stringBuilder.toString().endsWith("\n")) stringBuilder.append("\t\t\t\t")
            stringBuilder.append("自建工单${item.selfCount}个\n")
        }
        // The closing total is appended unindented, even when no grade count is above zero.
        stringBuilder.append("最高可获得${item?.acScore}绩效得分")
        return stringBuilder.toString()
    }

    /**
     * @param item 成员信息
     * @return 安卓人员（负责人）
     */
    private fun setTaskUserName(item: MemberDepartmentTaskBean): String {
        val stringBuilder = StringBuilder()
        // Only the exact string "0" omits the 负责人 suffix; any other value adds it.
        if (item?.isCharger == "0") {
            stringBuilder.append(item?.name)
        } else {
            stringBuilder.append("${item?.name}（负责人）")
        }
        return stringBuilder.toString()
    }

    /**
     * Maps levels "1" to "5" to the colours noted on the caller; any other string gets the level-5
     * green.
     */
    private fun getTextColor(level: String): String {
        return when (level) {
            "1" -> "#EF5B5C"

            "2" -> "#FF8838"

            "3" -> "#CD61E9"

            "4" -> "#43A2FF"

            "5" -> "#77D476"

            else -> "#77D476"
        }
    }

    /**
     * Item types: TYPE_ITEM_HEADER is 0 and serves as the base for the other values, giving
     * department 1, member 2 and empty 3.
     */
    companion object {
        /**
         * 部门组或者成员组头部
         */
        const val TYPE_ITEM_HEADER = 0

        /**
         * 部门
         */
        const val TYPE_ITEM_DEPARTMENT = TYPE_ITEM_HEADER + 1

        /**
         * 成员
         */
        const val TYPE_ITEM_MEMBER = TYPE_ITEM_HEADER + 2

        const val TYPE_NULL = TYPE_ITEM_HEADER + 3
    }

    /**
     * Wraps a department or member payload: visible decides whether its row has height, and expand
     * sets the department arrow and the direction of the next toggle. New items start not visible
     * and expanded.
     */
    data class DepartmentOrderItemBean<T>(var t: T?, var visible: Boolean = false, var expand: Boolean = true)
}
