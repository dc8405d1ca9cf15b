/*
 * Binds each access-control device bean to a list row with its image, name, area, level, device
 * type with entry/exit direction, and an open/closed status badge. A row tap passes the bean and
 * its adapter position to selectItem only when the level maps to the public label; any other level
 * shows a toast instead. The level, device-type and direction helpers turn the bean's string codes
 * into labels and fall back to a default for null or unknown codes.
 */
package com.app.zsha.oa.attendance.adapter

import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.extend.setBackgroundResId
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.event.OAAccessContrlListBean
import com.app.zsha.utils.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceAddClassEntranceGuardItemAdapter(data: MutableList<OAAccessContrlListBean>) :
  BaseQuickAdapter<OAAccessContrlListBean, BaseViewHolder>(
    R.layout.item_oa_attendance_add_class_entrance_guard,
    data
  ) {

  companion object {
    /**
     * Each status label puts a line break after every character, so the badge text has one
     * character per line.
     */
    const val STATUS_CLOSE = "已\n关\n闭"
    const val STATUS_OPEN = "开\n启\n中"
  }

  var selectItem: ((bean: OAAccessContrlListBean, position: Int) -> Unit)? = null

  override fun convert(holder: BaseViewHolder, item: OAAccessContrlListBean) {
    // The click handler uses this position read at bind time, not one read at click time.
    val position = holder.adapterPosition
    // Only status "1" counts as open; null or any other value shows the closed badge.
    val isOpen = "1" == item.status
    holder.apply {
      GlideLoadUtils.showRoundImageView(
        mContext,
        item.devicePic,
        getView<ImageView>(R.id.item_entrance_guard_img),
        3
      )
      // Line breaks are removed from the device name before it is shown.
      setText(R.id.item_entrance_guard_name, item.deviceName?.replace("\n",""))
      setText(R.id.item_entrance_guard_area_name, "区域类别：${item.className ?: "未设置"}")
      setText(R.id.item_entrance_guard_level_value, getLevel(item.level))
      setText(
        R.id.item_entrance_guard_in_door,
        getDeviceType(item.type) + "-" + getInOutType(item.goType)
      )
      setOnItemViewClickListener {
        // The check compares the mapped label, not the raw code, so null or unknown levels are
        // also selectable; e.g. level "7" maps to 公开 and selectItem is called.
        if(getLevel(item.level)=="公开"){
          selectItem?.invoke(item, position)
        }else{
          toast("请选择等级公开的门禁")
        }
      }
      if (isOpen) {
        setText(R.id.tv_status, STATUS_OPEN)
          .setTextColorRes(mContext, R.id.tv_status, R.color.green_34df2f)
          .setBackgroundResId(
            mContext, R.id.v_status,
            R.drawable.oa_btn_access_control_open
          )
      } else {
        setText(R.id.tv_status, STATUS_CLOSE)
          .setTextColorRes(mContext, R.id.tv_status, R.color.gray_82a9c4)
          .setBackgroundResId(
            mContext, R.id.v_status,
            R.drawable.oa_btn_access_control_close
          )
      }
    }

  }

  //门禁等级（0、公开1、S 2、A 3、B 4、C 5、D）
  fun getLevel(level: String?): String {
    // Null and unknown codes fall back to the public label, the same as "0".
    return when (level) {
      "0" -> "公开"
      "1" -> "S"
      "2" -> "A"
      "3" -> "B"
      "4" -> "C"
      "5" -> "D"
      else -> "公开"
    }
  }

  //'门禁类型（1、企业型 2、公共型）'
  fun getDeviceType(type: String?): String {
    return StringBuffer().apply {
      // Any type other than "1", including null, gives the public type label.
      if ("1" == type) {
        append("企业型")
      } else {
        append("公共型")
      }
    }.toString()
  }

  //'(1入口、2出口)'
  fun getInOutType(goType: String?): String {
    return StringBuffer().apply {
      // Only "2" gives the exit label; null or any other code gives entry.
      if ("2" == goType) {
        append("出口")
      } else {
        append("入口")
      }
    }.toString()
  }

}
