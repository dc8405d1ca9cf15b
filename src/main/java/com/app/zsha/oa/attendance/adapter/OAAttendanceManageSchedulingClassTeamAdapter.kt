/*
 * Lists scheduling classes, each row showing name with stime~etime and a fixed 5-column grid of
 * its members. Each bind builds a fresh item adapter, and a member tap is reported through
 * selectOfficeItem with the row position and the member index.
 */
package com.app.zsha.oa.attendance.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.app.zsha.R
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.MemberListBean
import com.app.zsha.utils.GridHorizontalDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAAttendanceManageSchedulingClassTeamAdapter(data: List<DepartmentClassInfo>, var isSelectModel:Boolean=true) : BaseQuickAdapter<DepartmentClassInfo, BaseViewHolder>(R.layout.item_oa_attendance_manage_scheduling_class_team, data) {

    /**
     * Receives the row position and the member position inside that row; while null, taps do
     * nothing.
     */
    var selectOfficeItem: ((Int, Int) -> Unit)? = null


    override fun convert(holder: BaseViewHolder, item: DepartmentClassInfo) {

        // Read at bind time and captured by the click lambda below, so it reports the position the
        // row had when last bound.
        val groupPosition = holder.adapterPosition
        holder.setText(R.id.item_team_class_name, item.name + "(" + item.stime + "~" + item.etime+ ")")

        val rv = holder.getView<RecyclerView>(R.id.rv_office)
        rv.setHasFixedSize(true)
        rv.isNestedScrollingEnabled = false
        // Vertical scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        val layoutManage = object : GridLayoutManager(mContext, 5) {
            override fun canScrollVertically (): Boolean {
                //禁止滚动
                return false
            }
        }
        rv.layoutManager = layoutManage

        val memberList = item.member_list
        val tempList = ArrayList<MemberListBean>()
        // A null or empty member list shows errorTv and leaves the grid empty.
        if (memberList == null || memberList.isEmpty()) {

            holder.setGone(R.id.errorTv, true)

        } else {
            holder.setGone(R.id.errorTv, false)


            tempList.addAll(memberList)
        }

        // Recycled holders keep their decorations, so this check stops spacing being added again
        // on each bind.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(GridHorizontalDecoration(10f, 5))
        }


        // tempList is a copy, so the item adapter does not share the bean's own list.
        val mAdapter = OAAttendanceManageSchedulingClassTeamItemAdapter(tempList)

        mAdapter.setOnItemClickListener { _, _, position ->
            selectOfficeItem?.invoke(groupPosition, position)
        }

        rv.adapter = mAdapter

    }


}
