/*
 * Binds one shift per row, showing its name, a start~end time span, a type label derived from
 * banType and three values read from sign_mode. Any of those three values that is empty is shown
 * as 无. The permission flag decides whether the bottom line and the shift button are visible. A
 * row click reports the shift through selectOfficeItem, and the shift button reports the shift and
 * its bound position through onItemChildListener.
 */
package com.app.zsha.oa.attendance.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.MemberListBean
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * When permission is true, bottom_line and tvShiftBtn are shown; when it is false, both are
 * hidden.
 */
class OaAttendancePBManagerAdapter(
        /**
         * 权限 false 不可操作
         */
        private var permission: Boolean = false,
        private var departmentNameStr: String = "",
        data: MutableList<DepartmentClassInfo>) :
        BaseQuickAdapter<DepartmentClassInfo, BaseViewHolder>(R.layout.item_oa_attendance_pb_manager, data) {

    var selectOfficeItem: ((DepartmentClassInfo) -> Unit)? = null

    //onItemChildClick
    var onItemChildListener: ((DepartmentClassInfo, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: DepartmentClassInfo) {
        val position = helper.adapterPosition
        // A null stime or etime prints as blank, so a shift with neither shows only ~. In the
        // sign_mode lookups, key 2 fills timeInEt, key 1 fills timeOutEt and key 3 fills rangeEt.
        helper.setText(R.id.name_tv, item.name ?: "")
                ?.setText(R.id.time_tv, (item.stime ?: "") + "~" + (item.etime ?: ""))
                ?.setText(R.id.rule_name_tv, DataSwapUtils.getClassTypeStr(item.banType))
                ?.setGone(R.id.bottom_line, permission)
                ?.setGone(R.id.tvShiftBtn, permission)
                ?.setText(R.id.timeInEt, DataSwapUtils.getTextValue(item.sign_mode, "2").ifEmpty { "无" })
                ?.setText(R.id.timeOutEt, DataSwapUtils.getTextValue(item.sign_mode, "1").ifEmpty { "无" })
                ?.setText(R.id.rangeEt, DataSwapUtils.getTextValue(item.sign_mode, "3").ifEmpty { "无" })
                ?.setOnItemViewClickListener {
                    selectOfficeItem?.invoke(item)
                }
        (helper.getView(R.id.tvShiftBtn) as View).setOnRxClickListener {
            // The position is the one read when this row was last bound.
            onItemChildListener?.invoke(item, position)
        }

    }

    /**
     * Inflates one department row with no parent, labels it with the given name followed by ：, and
     * fills it with the member names from memberList. The row is then appended to
     * departmentsLayout, so repeated calls stack rows.
     */
    private fun setDepartLayout(departmentsLayout: LinearLayout, departmentNameStr: String = "", memberList: ArrayList<MemberListBean>) {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_oa_attendance_departments_members, null)
        val departmentNameTv = inflate.findViewById<TextView>(R.id.department_name)
        val membersTv = inflate.findViewById<TextView>(R.id.members)
        departmentNameTv.text = departmentNameStr + "："
        membersTv.text = DataSwapUtils.getMemberNames1(memberList)
        departmentsLayout.addView(inflate)
    }

}
