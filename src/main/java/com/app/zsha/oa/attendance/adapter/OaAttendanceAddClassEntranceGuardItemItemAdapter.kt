/*
 * Binds each device bean to a row showing its name and a delete button that passes the bean and
 * its adapter position to onDeleteDeviceItem, if one is set.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.event.OAAccessContrlListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceAddClassEntranceGuardItemItemAdapter(data: MutableList<OAAccessContrlListBean>) :
    BaseQuickAdapter<OAAccessContrlListBean, BaseViewHolder>(
        R.layout.item_oa_attendance_add_class_entrance_guard_item,
        data
    ) {

    var onDeleteDeviceItem: ((bean: OAAccessContrlListBean, position: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: OAAccessContrlListBean) {
        val position = holder.adapterPosition
        holder.apply {
            setText(R.id.device_name, item.deviceName)
            // The position is the one read when the row was bound; rows not rebound after a
            // removal keep their earlier index.
            setOnRxClickListener(R.id.deleteBtn){
                onDeleteDeviceItem?.invoke(item, position)
            }
        }
    }

}
