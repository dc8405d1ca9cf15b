/*
 * Shows ParkingExcelBean rows with name, add_time formatted as yyyy-MM-dd and a check image, with
 * single selection and a long-press mode. Tapping the check image checks only rows whose id equals
 * the tapped item's id, clears every long-press flag and redraws the whole list. A long press
 * flags only the pressed row, calls onClickItemChange and redraws. A partial rebind whose payload
 * is a Boolean only swaps the check image.
 */
package com.app.zsha.oa.attendance.adapter

import android.support.constraint.ConstraintLayout
import android.view.View
import com.app.zsha.R
import com.app.zsha.extend.setEnabled
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.ParkingExcelBean
import com.app.zsha.oa.util.OATimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendancePBTableDataAdapter(data: MutableList<ParkingExcelBean>) : BaseQuickAdapter<ParkingExcelBean, BaseViewHolder>(R.layout.item_add_scheduling_table_data_item, data) {

    /**
     * Set by the host and called on long press with the pressed view, the item and the position
     * captured when the row was bound.
     */
    var onClickItemChange: ((view:View, item: ParkingExcelBean, position: Int) -> Unit)? = null
    var onClickItemDelMember: ((item: ParkingExcelBean, position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: ParkingExcelBean) {
        //用adapterPosition获取position,避免删除后position错乱问题
        val position = helper.adapterPosition
        //set data
        helper.setText(R.id.file_name, item.name)
                .setText(R.id.file_size, OATimeUtils.getTime(item.add_time, "yyyy-MM-dd"))
                .setImageResource(R.id.isCheckedImg, getSelectImg(item.isChecked))
                .setGone(R.id.longClickBg, item.isLongClick)
                .setEnabled(R.id.isCheckedImg, !item.isLongClick)
                .setOnRxClickListener(R.id.isCheckedImg) {
                    //单选逻辑
                    data.forEach {
                        // Rows are matched by id, so every row sharing the tapped item's id
                        // becomes checked.
                        it.isChecked = item.id == it.id
                        it.isLongClick = false
                    }
                    // Every row's check and long-press flags may have changed, so the whole list
                    // is redrawn.
                    notifyDataSetChanged()
                }
        helper.getView<ConstraintLayout>(R.id.itemLayout).setOnLongClickListener {
            data.forEach {
                it.isLongClick = item.id == it.id
            }
            onClickItemChange?.invoke(it, item, position)
            notifyDataSetChanged()
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it must be a Boolean; any other type throws
            // ClassCastException.
            val any = payloads[0]
            val isChecked = any as Boolean
            holder.setImageResource(R.id.isCheckedImg, getSelectImg(isChecked))
        }
    }

    /**
     * Maps the selected flag to one of two drawables; convert and the payload path both use it, so
     * the two stay consistent.
     */
    private fun getSelectImg(isSelected: Boolean): Int {
        return when (isSelected) {
            true -> R.drawable.permission_dagoulan
            false -> R.drawable.approve_settings_checkbox
        }
    }
}
