/*
 * Flattens a tree of departments and their members into one list for a multi-type RecyclerView
 * adapter, and turns that list into a collapsible tree. initAdapter walks the department tree
 * depth-first through addItemData, adding a department row, then its member rows, then its
 * sub-departments. At first only level-1 departments are marked visible. Rows are never removed: a
 * hidden row is bound with zero height. Tapping a department's expand icon flips the
 * visible/expand flags of the rows that follow it, and tapping a row reports member names and ids
 * through onClickPeople.
 */
package com.app.zsha.oa.workorder.adapter

import android.view.View
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.loadRoundHead
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.extend.toast
import com.app.zsha.oa.workorder.bean.OAWorkOrderDepartmentItemBean
import com.app.zsha.oa.workorder.bean.OAWorkOrderIndexBean
import com.app.zsha.oa.workorder.bean.OAWorkOrderMemberItemBean
import com.app.zsha.utils.SizeUtils
import com.app.zsha.widget.adapter.MultiItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAWorkOrderByDepartmentAdapter
    : BaseMultiItemQuickAdapter<MultiItem<OAWorkOrderByDepartmentAdapter.DepartmentOrderItemBean<*>>,
        BaseViewHolder>(ArrayList()) {
    companion object {
        const val TYPE_ITEM_HEADER = 0
        const val TYPE_ITEM_MEMBER = 2
        const val TYPE_ITEM_DEPARTMENT = 1
        const val TYPE_NULL = 3;
    }

    /**
     * 部门等级颜色
     * 等级1 -> 红色 #EF5B5C; 等级2 -> 黄色 #FDA23A; 等级3 -> 紫色 #CD61E9; 等级4 -> 蓝色 #43A2FF; 等级5 -> 绿色 #77D476
     */
    private val levelColorResId by lazy {
        // Indexed by level - 1. addItemData clamps every department level into 1..5, so the index
        // stays within 0..4.
        mutableListOf<Int>(R.color.red_ef5b5c,
                R.color.color_fda23a,
                R.color.orange_cd61e9,
                R.color.blue_43a2ff,
                R.color.green_77d476)
    }

    /** 收起时的图标 */
    private var expandImgRes = R.drawable.xiala

    /** 展开时的图标 */
    private var expandedImgRes = R.drawable.shangla

    /** 工单状态文案 */
    private var mStatusStr = "进行中"

    // For a member row, isPeople is true and idStr is that member's id. For a department row,
    // isPeople is false and idStr is the comma-joined ids of every member in the department and
    // all its sub-departments.
    var onClickPeople: ((isPeople: Boolean, name: String?, idStr: String?) -> Unit)? = null

    // Maps each item type to its layout. The itemType of every MultiItem added to mData must be
    // one of these three.
    init {
        addItemType(TYPE_ITEM_MEMBER, R.layout.item_layout_oa_work_order_by_department_member)
        addItemType(TYPE_ITEM_DEPARTMENT, R.layout.item_layout_oa_work_order_by_department_department)
        addItemType(TYPE_NULL, R.layout.error_empty)
    }

    /**
     * 绘制item布局
     * @param holder item布局的holder
     * @param item item布局数据(1, department; 2, member; 3, null)
     */
    override fun convert(holder: BaseViewHolder, item: MultiItem<DepartmentOrderItemBean<*>>) {
        LogUtil.info(this::class.java,"设置布局 ${item.itemType}")
        when (item.itemType) {
            /** 成员 */
            TYPE_ITEM_MEMBER -> {
                // Checks the wrapped bean's type before casting, so a row whose payload doesn't
                // match its item type is left unbound.
                if (item.t?.t !is OAWorkOrderMemberItemBean) {
                    return
                }
                bindMember(holder, item.t.visible, item.t?.t as? OAWorkOrderMemberItemBean)
            }
            /** 部门 */
            TYPE_ITEM_DEPARTMENT -> {
                if (item.t?.t !is OAWorkOrderDepartmentItemBean) {
                    return
                }
                bindDepartment(holder,
                        item.t.expand,
                        item.t.visible,
                        item.t?.t as? OAWorkOrderDepartmentItemBean)
            }
            TYPE_NULL -> {
                // Placeholder row that initAdapter adds when it finds no departments. It has no
                // payload.
                holder.setVisible(R.id.tv_error_empty,true)
            }
        }
    }

    // Recursive depth-first collection. It adds this department's members first, then descends
    // into each sub-department. A null department or null member list adds nothing, and a member
    // listed under several departments is added once for each.
    private fun getDepartmentUserIds(department: OAWorkOrderDepartmentItemBean?,
                                     users: MutableList<OAWorkOrderMemberItemBean>) {
        users.addAll((department?.members ?: ArrayList()))
        department?.sub?.forEach {
            getDepartmentUserIds(it, users)
        }
    }

    /**
     * 绘制部门布局
     * @param expand 是否展开
     * @param visible 是否可见
     */
    private fun bindDepartment(holder: BaseViewHolder,
                               expand: Boolean,
                               visible: Boolean,
                               item: OAWorkOrderDepartmentItemBean?) {
        val level = item?.departmentLevel ?: 1
        // Captured at bind time. The expand handler uses it to find this row in mData and scan the
        // rows below it.
        val position = holder.adapterPosition
        holder.setText(R.id.tv_level, "$level")
                .setTextColorRes(mContext,
                        R.id.tv_level,
                        levelColorResId[level - 1])
                .setText(R.id.tv_department_name, item?.title ?: "-")
                .setText(R.id.tv_num, "${mStatusStr}工单·${item?.departmentTaskNum
                    ?: 0}")
                .setImageResource(R.id.img_expand, if (expand) expandedImgRes else expandImgRes)
                .setOnRxClickListener(R.id.cl_item) {
                    // Gathers members from the whole subtree. For example, a department with
                    // member ids 3 and 7 and a sub-department with member 9 yields "3,7,9".
                    val userList = ArrayList<OAWorkOrderMemberItemBean>()
                    getDepartmentUserIds(item, userList)
                    val userIds = userList.map { it.id }.joinToString(",")
                    if (userList.isEmpty()) {
                        toast("该部门没有${mStatusStr}的工单")
                        return@setOnRxClickListener
                    }
                    onClickPeople?.invoke(false, item?.title, userIds)
                }
                .setOnRxClickListener(R.id.img_expand) {
                    // A department with neither sub-departments nor members can't be expanded, so
                    // the toast is shown instead.
                    if (item?.sub.isNullOrEmpty() && item?.members.isNullOrEmpty()) {
                        toast("该部门没有${mStatusStr}的工单")
                        return@setOnRxClickListener
                    }
                    // The expand value is the one captured at bind, so the toggle relies on
                    // notifyDataSetChanged rebinding the row before the next tap.
                    mData[position].t?.expand = !expand
                    // 当前已展开, 收起下级
                    if (expand) {
                        // Collapse: walks the rows after this department. It hides every member
                        // row and every deeper department until it reaches a department of the
                        // same or a higher level, which marks where this subtree ends.
                        for (index in position + 1 until mData.size) {
                            val itemBean = mData[index]
                            /** 如果 是成员布局 则 隐藏 */
                            if (itemBean.t?.t is OAWorkOrderMemberItemBean) {
                                LogUtil.info(this::class.java,
                                        "expand=$expand, level=$level, " +
                                                "是否成员: ${itemBean.t?.t is OAWorkOrderMemberItemBean}, " +
                                                "成员 等级: ${(itemBean.t?.t as OAWorkOrderMemberItemBean).departmentLevel}")
                                itemBean.t?.visible = false
                            } else if (itemBean.t?.t is OAWorkOrderDepartmentItemBean) {
                                LogUtil.info(this::class.java,
                                        "expand=$expand, level=$level, " +
                                                "是否部门: ${itemBean.t?.t is OAWorkOrderDepartmentItemBean}, " +
                                                "部门 等级: ${(itemBean.t?.t as OAWorkOrderDepartmentItemBean).departmentLevel}")
                                val itemDepartment = itemBean.t?.t as OAWorkOrderDepartmentItemBean
                                val departmentLevel = itemDepartment.departmentLevel ?: 1
                                /** 处理 同级或者上级部门 */
                                if (departmentLevel <= level) {
                                    notifyDataSetChanged()
                                    return@setOnRxClickListener
                                }
                                /** 下级部门 则 隐藏并收起 */
                                itemBean.t?.visible = false
                                itemBean.t?.expand = false
                            }
                        }
                    } else {
                        /** 当前已收起, 展开下一级 */
                        for (index in position + 1 until mData.size) {
                            // Expand: shows only this department's own members (same level) and
                            // its direct sub-departments (level + 1). Rows that are two or more
                            // levels deeper stay hidden until their own parent is expanded.
                            val itemBean = mData[index]
                            /** 如果 是本部门的成员 则 显示 */
                            if (itemBean.t?.t is OAWorkOrderMemberItemBean &&
                                    (itemBean.t?.t as OAWorkOrderMemberItemBean).departmentLevel == level) {
                                LogUtil.info(this::class.java,
                                        "expand=$expand, level=$level, " +
                                                "是否成员: ${itemBean.t?.t is OAWorkOrderMemberItemBean}, " +
                                                "成员 等级: ${(itemBean.t?.t as OAWorkOrderMemberItemBean).departmentLevel}")
                                itemBean.t?.visible = true
                            } else if (itemBean.t?.t is OAWorkOrderDepartmentItemBean) {
                                LogUtil.info(this::class.java,
                                        "expand=$expand, level=$level, " +
                                                "是否部门: ${itemBean.t?.t is OAWorkOrderDepartmentItemBean}, " +
                                                "部门 等级: ${(itemBean.t?.t as OAWorkOrderDepartmentItemBean).departmentLevel}")
                                val itemDepartment = itemBean.t?.t as OAWorkOrderDepartmentItemBean
                                val departmentLevel = itemDepartment.departmentLevel ?: 1
                                /** 处理 同级或者上级部门 */
                                if (departmentLevel <= level) {
                                    notifyDataSetChanged()
                                    return@setOnRxClickListener
                                }
                                /** 如果等级是下级 则 显示 */
                                if ((itemBean.t?.t as OAWorkOrderDepartmentItemBean).departmentLevel == level + 1) {
                                    // The shown sub-department starts collapsed, so its members
                                    // and children stay hidden.
                                    itemBean.t?.visible = true
                                    itemBean.t?.expand = false
                                }
                            }
                        }
                    }
                    // Reached when the scan runs to the end of the list without meeting a sibling
                    // or ancestor department.
                    notifyDataSetChanged()
                }
        /** 设置间隔和具体高度 */
        val topSpace = SizeUtils.dp2px(mContext, 10f)
        val leftSpace = SizeUtils.dp2px(mContext, 20f)
        val departmentBlockHeight = SizeUtils.dp2px(mContext, 50f)
        val departmentItemHeight = SizeUtils.dp2px(mContext, 60f)
        /** 设置间隔 */
        val spaceLayout = holder.getView<View>(R.id.v_space)
        // Indents the row by 20dp per level below the top. A level-3 department gets 2 × dp2px(20)
        // + 1 pixels, and a level-1 department gets 1 pixel.
        spaceLayout.layoutParams.width = level.minus(1) * leftSpace + 1
        val layout = holder.getView<View>(R.id.cl_item)
        // Only top-level departments get the 10dp gap above them, which separates each top-level
        // block.
        if (item?.departmentLevel != 1) {
            layout.setPadding(0, 0, 0, 0)
        } else {
            layout.setPadding(0, topSpace, 0, 0)
        }
        /** 设置高度 */
        if (!visible && item?.departmentLevel != 1) {
            // Level-1 departments are always shown at 60dp whatever their visible flag.
            // Lower-level departments collapse to zero height when hidden.
            layout.layoutParams.height = 0
        } else {
            if (item?.departmentLevel != 1) {
                layout.layoutParams.height = departmentBlockHeight
            } else {
                layout.layoutParams.height = departmentItemHeight
            }
        }
    }

    /**
     * 绘制成员布局
     * @param visible 是否可见
     */
    private fun bindMember(holder: BaseViewHolder,
                           visible: Boolean,
                           item: OAWorkOrderMemberItemBean?) {
        val level = item?.departmentLevel ?: 1
        // chargerSuffix is set in addItemData only for the member whose id equals the department's
        // chargerId.
        holder.setText(R.id.tv_name, "${item?.name ?: "-"}${item?.chargerSuffix ?: ""}")
                .setText(R.id.tv_num, "${mStatusStr}工单·${item?.taskTotalNum ?: 0}")
                .setText(R.id.tv_other_num,
                        "参与的·${item?.taskJoinNum ?: 0}" + "  " +
                                "发布或审核的·${(item?.taskCreateNum ?: 0) + (item?.taskCheckerNum ?: 0)}")
                .loadRoundHead( mContext,
                        item?.avatar,
                        R.id.header
                )
                .setOnRxClickListener(R.id.cl_item) {
                    onClickPeople?.invoke(true, item?.name, item?.id)
                }
        /** 设置间隔和具体高度 */
        val leftSpace = SizeUtils.dp2px(mContext, 20f)
        val departmentItemHeight = SizeUtils.dp2px(mContext, 70f)
        /** 设置间隔 */
        val spaceLayout = holder.getView<View>(R.id.v_space)
        // Members carry their department's level, so they line up with the department row above
        // them.
        spaceLayout.layoutParams.width = level.minus(1) * leftSpace + 1
        /** 设置高度 */
        val layout = holder.getView<View>(R.id.cl_item)
        // Hidden members stay in the list at zero height, which keeps adapter positions stable for
        // the expand scans.
        if (visible) {
            layout.layoutParams.height = departmentItemHeight
        } else {
            layout.layoutParams.height = 0
        }
    }

    // Wraps each row's bean with the UI state the expand logic changes. visible decides whether a
    // non-top-level row is drawn at full height, and expand records whether a department is
    // currently open.
    data class DepartmentOrderItemBean<T>(var t: T,
                                          var visible: Boolean = false,
                                          var expand: Boolean = false)

    /**  添加数据到列表中 */
    private fun addItemData(department: OAWorkOrderDepartmentItemBean, expand: Boolean) {
        LogUtil.info(this::class.java, "添加item 数据 " +
                "name=${department.title}, " +
                "level=${department.departmentLevel}, " +
                "expand=$expand")
        /**
         * Clamps the level into 1..5 and replaces a null level with 1. This keeps levelColorResId
         * indexing in range and gives the level comparisons a non-null value.
         */
        if ((department.departmentLevel ?: 0) < 1) {
            department.departmentLevel = 1
        } else if ((department.departmentLevel ?: 1) > 5) {
            department.departmentLevel = 5
        }
        /** 添加部门 */
        mData.add(MultiItem(TYPE_ITEM_DEPARTMENT, DepartmentOrderItemBean(department, expand)))
        /** 添加部门下的成员 */
        department.members?.forEach { member ->
            member.departmentLevel = department.departmentLevel
            // Members inherit the department's clamped level, which the expand scan matches
            // against. They are also tagged as the department's charger when their id equals
            // chargerId.
            if (member.id == department.chargerId) {
                member.chargerSuffix = "(负责人)"
            }
            // The flag is passed positionally, so it fills visible, not expand. With initAdapter's
            // false, every member starts hidden.
            mData.add(MultiItem(TYPE_ITEM_MEMBER,
                    DepartmentOrderItemBean(member, expand)))
        }
        /** 添加子部门信息 */
        if (!department.sub.isNullOrEmpty()) {
            // Recursing after the members produces the depth-first order: department, its members,
            // then each sub-department's block.
            department.sub?.forEach {
                addItemData(it, expand)
            }
        }
    }

    /**
     * 初始化列表布局 和 数据
     * @param data 工单数据
     * @param statusStr 工单状态文案
     */
    fun initAdapter(data: OAWorkOrderIndexBean? = null, statusStr: String = mStatusStr) {
        // Status text is stored before rebuilding because it appears in every row's count label
        // and in the empty-department toasts.
        mStatusStr = statusStr
        // The list is rebuilt from scratch, so any earlier expand/collapse state is discarded.
        mData.clear()
        data?.department?.forEach { first->
            addItemData(first, false)
        }
        if (mData.isNotEmpty()) {
            // Only top-level departments start visible. Everything below them waits for an expand
            // tap.
            mData.filter { it.t?.t is OAWorkOrderDepartmentItemBean && (it.t?.t as OAWorkOrderDepartmentItemBean).departmentLevel == 1 }.forEach {
                it.t?.visible = true
            }
        } else {
            // With no departments, a single empty-state row is shown instead.
            mData.add(MultiItem(TYPE_NULL))
        }
        // Redraws the whole list with the rebuilt data.
        notifyDataSetChanged()
    }
}
