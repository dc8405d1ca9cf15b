/*
 * Binds each SignListBean shift into a list row showing its name, time span, shift type, sign-in
 * modes, staffed departments and, for rest shifts, a readable summary of rest rules. convert
 * drives each row: it sets texts and visibilities from the item plus the adapter's permission and
 * isInTheFutureDay flags, then rebuilds the department and rest child views through
 * setDepartLayout and setResultLayout. Clicks go to three nullable callbacks that callers assign;
 * while one is unset, its clicks do nothing. Changing isInTheFutureDay redraws every row.
 */
package com.app.zsha.oa.attendance.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.ClassDepartmentInfo
import com.app.zsha.oa.attendance.bean.PostWeekToServerRest
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.attendance.bean.ResultDate
import com.app.zsha.oa.attendance.bean.SignListBean
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * DESC: 签到管理适配器
 */
class OaAttendanceShiftSignManagerAdapter(
  private var permission: Boolean = false,
  data: List<SignListBean>
) : BaseQuickAdapter<SignListBean, BaseViewHolder>(R.layout.item_oa_attendance_shift_sign_manager, data) {

  /**
   * Receives the bound item when the whole row is clicked.
   */
  var selectOfficeItem: ((bean: SignListBean) -> Unit)? = null

  /**
   * 是否是未来的日子 1是未来的日子（影响底部按钮的显示）
   */
  var isInTheFutureDay: Int = 0
    set(value) {
      field = value
      // Redraws all rows so the bottom buttons are shown or hidden again under the new flag.
      notifyDataSetChanged()
    }

  //设置班次
  var onItemChildListener: ((data: SignListBean, position: Int) -> Unit)? = null

  //取消排班
  var onItemCancelClassListener: ((data: SignListBean, position: Int) -> Unit)? = null

  override fun convert(helper: BaseViewHolder, item: SignListBean) {
    // Captured once at bind time; both button callbacks receive this value rather than reading the
    // position at click time.
    val pos = helper.adapterPosition

    // setGone shows a view when its flag is true and removes it otherwise. The cancel button needs
    // a future day plus permission. The shift button and its divider also need banType "2", while
    // rest-only views need banType "1". Each sign-in mode code ("2" phone, "1" WiFi, "3" anywhere)
    // falls back to "无" when getTextValue returns an empty string.
    helper.setText(R.id.tvClassName, item.name ?: "")
      ?.setText(R.id.tvTimeSlot,"${item.stime ?: ""}~${item.etime ?: ""}")//时间段
      ?.setText(R.id.tvClassType,DataSwapUtils.getClassTypeStr(item.banType))//班次类型
      //如果是休息日，底部只显示取消排班，没有设置班次
      ?.setGone(R.id.bottom_line, isInTheFutureDay == 1 && permission)
      ?.setGone(R.id.about_rest, item.banType == "1")//休息日才会显示
      ?.setGone(R.id.restLayout, item.banType == "1")
      ?.setGone(R.id.restLayout, item.banType == "1")
      ?.setGone(R.id.tvCancelClassBtn, isInTheFutureDay == 1 && permission)
      ?.setGone(R.id.tvShiftBtn, isInTheFutureDay == 1 && permission && item.banType == "2")
      ?.setGone(R.id.line, isInTheFutureDay == 1 && permission && item.banType == "2")

      ?.setText(R.id.tvPhoneSign, DataSwapUtils.getTextValue(item.signMode, "2").ifEmpty { "无" })
      ?.setText(R.id.tvWiFiSign, DataSwapUtils.getTextValue(item.signMode, "1").ifEmpty { "无" })
      ?.setText(R.id.tvWhereverSign, DataSwapUtils.getTextValue(item.signMode, "3").ifEmpty { "无" })
      ?.setOnItemViewClickListener {
        selectOfficeItem?.invoke(item)
      }

    val departmentsView = helper.getView<LinearLayout>(R.id.departments)
    // Held views are reused, so child rows from a previously bound item must be cleared before
    // adding new ones.
    departmentsView.removeAllViews()

    val departmentList = item.departmentList
    //如果班组人员不为空
    if (!departmentList.isNullOrEmpty()) {
      // The placeholder stays hidden whenever the list is non-empty, even if setDepartLayout ends
      // up adding no rows.
      helper.setVisible(R.id.department_and_member, false)
      setDepartLayout(departmentsView, item.departmentList)
    } else {
      helper.setVisible(R.id.department_and_member, true)
    }

    //如果是休息班才会显示，否则隐藏
    if (item.banType == "1") {
      val restLayout = helper.getView<LinearLayout>(R.id.restLayout)
      // Cleared for the same reuse reason as the departments container.
      restLayout.removeAllViews()

      val restInfo = item.restInfo
      //如果休息信息不为空
      if (null != restInfo) {
        setResultLayout(restLayout, restInfo)
        // The "no rest info" message shows only for a rest shift whose restInfo is null.
        helper.setVisible(R.id.restLayout_message, false)
      } else {
        helper.setVisible(R.id.restLayout_message, true)
      }
    } else {
      // Non-rest shifts never show the rest message.
      helper.setVisible(R.id.restLayout_message, false)
    }

    /**
     * 添加修改班次的按钮的点击事件
     */
    helper.getView<View>(R.id.tvShiftBtn).setOnRxClickListener {
      onItemChildListener?.invoke(item, pos)
    }

    /**
     * 添加取消排班的按钮的点击事件
     */
    helper.getView<View>(R.id.tvCancelClassBtn).setOnRxClickListener {
      onItemCancelClassListener?.invoke(item, pos)
    }
  }

  /**
   * 组成布局
   */
  private fun setDepartLayout(departmentsLayout: LinearLayout, departmentList: ArrayList<ClassDepartmentInfo>?) {
    if (!departmentList.isNullOrEmpty()) {
      for (model in departmentList) {
        // One row per department; it is inflated without a parent and only attached to
        // departmentsLayout when kept.
        val departmentLayout = LayoutInflater.from(mContext).inflate(R.layout.item_oa_attendance_departments_members, null)
        val departName = departmentLayout.findViewById<TextView>(R.id.department_name)
        val deMembers = departmentLayout.findViewById<TextView>(R.id.members)

        departName.text = "${model.title}："
        deMembers.text = DataSwapUtils.getMemberNames(model.member_list)
        //如果人员没有，不显示
        if (DataSwapUtils.getMemberNames(model.member_list) != "暂无成员") {
          departmentsLayout.addView(departmentLayout)
        }
      }
    }
  }

  /**
   * 规则布局
   */
  private fun setResultLayout(restLayout: LinearLayout, restInfo: RestSignSalaryBean? = null) {
    if (null != restInfo) {
      // Produces a single row labelled 休息日 whose text is assembled in builder.
      val departmentLayout = LayoutInflater.from(mContext).inflate(R.layout.item_oa_attendance_departments_members, null)
      val departName = departmentLayout.findViewById<TextView>(R.id.department_name)
      val builder = StringBuilder("")
      val deMembers = departmentLayout.findViewById<TextView>(R.id.members)

      /**
       * 放入布局
       */
      departName.text = "休息日："
      var coreBean: PostWeekToServerRest? = null
      val restMode = restInfo.restMode
      val info = restInfo.restInfo

      // restInfo holds JSON for PostWeekToServerRest. If parsing fails, coreBean stays null and
      // only the mode label is written.
      if (info.isNotEmpty()) {
        if (!TextUtils.isEmpty(info)) {
          try {
            coreBean = Gson().fromJson(info, PostWeekToServerRest::class.java)
          } catch (e: Exception) {
            e.printStackTrace()
          }

        }
      }

      // Mode "1" lists two days, "2" one day and "3" two days plus one. Any other mode adds
      // nothing.
      when (restMode) {
        "1" -> {
          builder.append("双休")
          val doubleRest = coreBean?.doubleRest
          if (doubleRest?.isNotEmpty() == true) {
            // doubleRest is comma-separated, and only its first two parts are shown.
            val doubleSplit = doubleRest.split(",")

            builder.append("(${DataSwapUtils.getWeekString(doubleSplit[0])}、${DataSwapUtils.getWeekString(doubleSplit[1])})")
          }
        }
        "2" -> {
          builder.append("单休")
          coreBean?.oneRest?.let { builder.append("(${DataSwapUtils.getWeekString(it)})") }
        }
        "3" -> {
          builder.append("大小周")
          val doubleRest = coreBean?.doubleRest
          val oneRest = coreBean?.oneRest
          if (doubleRest?.isNotEmpty() == true) {
            val doubleSplit = doubleRest.split(",")

            // The opening parenthesis stays open here and is closed after the single rest day, if
            // any, is appended below.
            builder.append("(${DataSwapUtils.getWeekString(doubleSplit[0])}、${DataSwapUtils.getWeekString(doubleSplit[1])}")
          }
          //大小周，后面接上单休的日子
          if (oneRest != null) {
            // Example: doubleRest "6,7" and oneRest "6" give 大小周(a、b、c), where each letter is the
            // getWeekString result. With an empty doubleRest, the output is 大小周(c).
            builder.append(if (doubleRest?.isNotEmpty() == true) "、" else "(")
            builder.append(DataSwapUtils.getWeekString(oneRest))
          }
          if (doubleRest?.isNotEmpty() == true || oneRest != null) builder.append(")")

        }
        else -> {

        }
      }

      /**
       * 法定节假日是否休息
       */
      if (restInfo.holidayIsRest == 1) {
        // builder is empty here only when restMode matched no branch, so no leading 、 is written.
        if (builder.toString() == "") {//如果是空的，那么不要点
          builder.append("法定节假日")
        } else {
          builder.append("、法定节假日")
        }
      }

      /**
       * 自定义休息
       */
      val customRule = restInfo.customRule
      if (customRule.isNotEmpty()) {
        val mList = ArrayList<ResultDate>()
        try {
          // customRule is a JSON array of ResultDate. If parsing fails partway, the dates already
          // added are still shown.
          for (element in JsonParser().parse(customRule).asJsonArray) {
            mList.add(Gson().fromJson(element, ResultDate::class.java))
          }
        } catch (e: Exception) {
          LogUtil.error(ResultDate::class.java, "dev Gson解析失败：${e.message}")
        }

        /**
         * 拼接选择的休息日期
         */
        if (mList.isNotEmpty()) {
          mList.forEach {
            if (builder.toString() == "") {//如果是空的，那么不要点
              // Each custom date renders as month月day日, joined by 、 to what came before.
              builder.append("${it.month}月${it.day}日")
            } else {
              builder.append("、${it.month}月${it.day}日")
            }
          }
        }
      }

      // If no mode, holiday or date was added, the "暂无休息规则" placeholder is shown instead.
      deMembers.text = builder.toString().ifEmpty { "暂无休息规则" }
      restLayout.addView(departmentLayout)
    }
  }
}
