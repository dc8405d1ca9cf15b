/*
 * Shows each department shift as its name followed by its start and end times in brackets. Taps go
 * to the selectItem callback that the owning screen assigns.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  安排班次
 */
class OaAttendanceItemManageScheudlingAboutClassAdapter( data: MutableList<DepartmentClassInfo>) :
    BaseQuickAdapter<DepartmentClassInfo, BaseViewHolder>(
        R.layout.item_oa_manage_scheudling_department_about_class, data) {

    override fun convert(holder: BaseViewHolder, item: DepartmentClassInfo) {


        holder.setText(R.id.item_class_name,item.name + "(" +item.stime + "~" + item.etime+"）")
            .setOnRxClickListener(R.id.item_message_img){
                this.selectItem?.invoke(item)
            }
            ?.setOnItemViewClickListener {
                this.selectItem?.invoke(item)
            }


    }

    // CALL BACK
    var selectItem: ((DepartmentClassInfo) -> Unit)? = null

    // CALL BACK
    var selectMessageImgItem: ((Int) -> Unit)? = null



}
