/*
 * Binds each shift group row. It shows the group's department level label and colour, then builds
 * a nested five-column grid of the group's members, in which member entries take one cell and
 * department entries span the whole row. The span lookup asks the nested adapter's getItemViewType
 * for each position, and that adapter is attached at the end of convert. Clicks on member entries
 * in the nested grid are passed out through selectOfficeItem.
 */
package com.app.zsha.oa.attendance.adapter

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberOrDepartment
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @param data 集合数据
 * @param isSelectModel 选择模式，默认 true
 */
class OaAttendancePeopleShiftIndexAdapter(data: List<OaAttendanceShiftBean>, var isSelectModel: Boolean = true) : BaseQuickAdapter<OaAttendanceShiftBean, BaseViewHolder>(R.layout.item_oa_attendance_people_shift_index, data) {


    /**
     * 选择班次item
     */
    var selectOfficeItem: ((item: OaAttendanceShiftItemBean) -> Unit)? = null

    /**
     * 部门item
     */
    var selectDepartmentItem: ((item: OaAttendanceShiftItemBean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: OaAttendanceShiftBean) {
        helper
                .setText(R.id.department_level, getLevelTextName(item.department_level))
                .setTextColor(R.id.department_level, Color.parseColor(getDepartmentLevelColor(item.department_level)))
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_office)
        //设置固定大小
        recyclerView.setHasFixedSize(true)
        // Nested scrolling is off and the grid below cannot scroll vertically, so the grid lays
        // out at full height and the outer list does all the scrolling.
        recyclerView.isNestedScrollingEnabled = false

        val gridLayoutManager = object : GridLayoutManager(mContext, 5) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            /*
             * type == 0 : 成员，占一格显示
             * type == 1 : 部门，占一行显示
             */
            override fun getSpanSize(position: Int): Int {
                //判断是 部门item还是 成员
                if (recyclerView.adapter?.getItemViewType(position) == 0) {
                    return 1
                }
                return 5
            }

        }
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        recyclerView.layoutManager = gridLayoutManager

        //数据填充
        val indexItemAdapter = OaAttendancePeopleShiftIndexItemAdapter(item.members)
        // The position is used to index item.members, the same list handed to the nested adapter,
        // so it refers to the entry that was tapped.
        indexItemAdapter.setOnItemClickListener { _, _, position ->
            val data = item.members[position]
            when (data) {
                is OaAttendanceShiftItemBean -> {
                    selectOfficeItem?.invoke(data)
                }
                is OaAttendanceDepartmentBean -> {

                }
            }
        }
        recyclerView.adapter = indexItemAdapter
    }

    //根据级别返回部门颜色值
    private fun getDepartmentLevelColor(department_level: Int): String {
        // Levels 1 to 4 each have their own colour. Any other value, including 5, falls back to
        // #333333.
        return when (department_level) {
            1 -> "#FF4040"
            2 -> "#318ADC"
            3 -> "#24B6DA"
            4 -> "#E5BF3D"
            else -> "#333333"
        }
    }

    /**
     * Levels 1 to 5 return a circled-number level label. Any other value keeps the initial default
     * text.
     */
    private fun getLevelTextName(department_level: Int): String? {
        var departmentName = "暂无部门"
        when (department_level) {
            1 -> {
                departmentName = "①级部门"
            }
            2 -> {
                departmentName = "②级部门"
            }
            3 -> {
                departmentName = "③级部门"
            }
            4 -> {
                departmentName = "④级部门"
            }
            5 -> {
                departmentName = "⑤级部门"
            }
        }
        return departmentName
    }

}
