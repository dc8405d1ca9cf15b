/*
 * Binds the rows of the class list: the name, the time range as stime~etime, the class type text,
 * and the sign-in targets of each mode gathered by getTextValue. A pageType of 4 makes the list
 * multi-select: the check image is shown, and a click flips isChecked on the item and rebinds that
 * row. For any other pageType, a click goes to selectItem with the item and its position.
 */
package com.app.zsha.oa.attendance.adapter

import android.text.TextUtils
import com.app.zsha.R
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *考勤-班次列表
 */
class OaAttendanceShiftAdapter(data: List<ClassInfo>, var pageType: Int = 0) : BaseQuickAdapter<ClassInfo, BaseViewHolder>(R.layout.activity_oa_attendance_shift_head, data) {


    /**
     * 班次item
     */
    var selectItem: ((itembean: ClassInfo, position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: ClassInfo) {
        // The position is read at bind time and captured by the click listener set below.
        val position = helper.adapterPosition
        helper?.setText(R.id.oa_attendance_name_tv, item.name ?: "")
                ?.setText(R.id.oa_attendance_shift_time, item.stime + "~" + item.etime)
                ?.setGone(R.id.isCheckedImg, pageType == 4)
                ?.setText(R.id.oa_attendance_signd_mode_tv, DataSwapUtils.getClassTypeStr(item.banType))
                ?.setText(R.id.clock_in_mode, getTextValue(item, "2") ?: "无")
                ?.setText(R.id.clock_wifi_mode, getTextValue(item, "1") ?: "无")
                ?.setText(R.id.clock_gps_mode, getTextValue(item, "3") ?: "无")
        if (pageType == 4) {
            helper?.setImageResource(R.id.isCheckedImg, getResourceImg(item.isChecked))
        }
        helper.itemView.setOnClickListener {
            if (pageType == 4) {
                // The flag is stored on the model so it outlives view recycling. notifyItemChanged
                // then reruns convert, which picks the new image through getResourceImg.
                item.isChecked = !item.isChecked
                notifyItemChanged(position)
            } else {
                selectItem?.invoke(item, position)
            }
        }

    }

    /**
     * Joins one field from every sign_mode entry of the given type with "、": type "1" uses
     * mac_name, "2" address and "3" device_name. Two type "2" entries with addresses A and B give
     * "A、B". A null sign_mode or no matching entry gives null.
     */
    private fun getTextValue(item: ClassInfo, type: String): String? {
        val sb = StringBuffer("")
        item.sign_mode?.filter {
            it.type == type
        }?.apply {
            if (this != null && isNotEmpty()) {
                for (signModel in this) {
                    // The first matching entry is appended bare and every later one gets a "、"
                    // prefix, so the separator appears only between values.
                    if (TextUtils.isEmpty(sb.toString())) {
                        when (type) {
                            "3" -> sb.append(signModel.device_name)
                            "2" -> sb.append(signModel.address)
                            "1" -> sb.append(signModel.mac_name)
                        }
                    } else {
                        when (type) {
                            "3" -> sb.append("、" + signModel.device_name)
                            "2" -> sb.append("、" + signModel.address)
                            "1" -> sb.append("、" + signModel.mac_name)
                        }
                    }
                }
            }
        }
        // An empty buffer becomes null so that the callers' ?: fallback applies.
        return sb.toString().takeIf { it.isNotEmpty() }
    }

    //是否选中图片显示
    private fun getResourceImg(isChecked: Boolean): Int {
        // The unchecked drawable is the default and is replaced only when isChecked is true.
        var resourceId = R.drawable.bg_selected_task_radio
        if (isChecked) {
            resourceId = R.drawable.btn_selected;
        }
        return resourceId
    }

}
