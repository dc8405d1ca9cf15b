/*
 * Binds each shift to a card with its name, time range, period type, three sign-in settings and
 * departments, all turned into text by DataSwapUtils. Row taps, the delete button and the edit
 * button each go to their own nullable callback, so the owning screen decides what happens. An
 * unset callback makes the tap do nothing.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceManageClassItemAdapter(data: MutableList<ClassInfo> ) :
    BaseQuickAdapter<ClassInfo, BaseViewHolder>(
        R.layout.item_oa_attendance_manage_class, data) {

    override fun convert(holder: BaseViewHolder, item: ClassInfo) {
        // The position is captured at bind time and passed only to the delete callback, so the
        // owner can find the row to remove.
        val tPos = holder.adapterPosition

        holder.setText(R.id.item_manage_class_title_name, item.name ?: "")
            .setText(R.id.item_manage_class_times, item.stime + "~" + item.etime)
            .setText(R.id.item_manage_class_period_value,DataSwapUtils.getClassTypeStr(item.banType))
            .setText(R.id.item_manage_work_attendance_info_value, DataSwapUtils.getTextValue(item.sign_mode,"2"))
            .setText(R.id.item_manage_goOff_attendance_info_value, DataSwapUtils.getTextValue(item.sign_mode,"1"))
            .setText(R.id.item_manage_class_attendance_value, DataSwapUtils.getTextValue(item.sign_mode,"3"))
            .setText(R.id.item_manage_class_department_name_value, DataSwapUtils.getDepartmentNames(item.department_list))

        holder.setOnItemViewClickListener {
            selectOfficeItem?.invoke(item)
        }

        holder.setOnRxClickListener(R.id.deleteClassBtn) {
            onClickDelClassBtn?.invoke(item,tPos)
        }

        holder.setOnRxClickListener(R.id.editClassBtn) {
            onClickEditClassBtn?.invoke(item)
        }

    }
    // CALL BACK
    // 删除
    var onClickDelClassBtn: ((bean: ClassInfo, tPos: Int) -> Unit)? = null
    // 编辑班次
    var onClickEditClassBtn: ((ClassInfo) -> Unit)? = null

    // Item的点击事件
    // CALL BACK
    var selectOfficeItem: ((ClassInfo) -> Unit)? = null

}
