/*
 * Validates the swap form on the activity, builds a list of SwapClassIDs and sends it through
 * DbResponse4OaAttendance.doDepartmentCancel, with SwapFailedAction and SwapSuccessAction as
 * callbacks. The cycle text comes from SwapCycleSelected and the time from SwapTimeSelected, so
 * both must have run before a checked submission gets past validation.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.SwapClassIDs
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.utils.json.PJsonUtils

class SwapSubmitAction(val activity: OAAttendanceManageSchedulingClassTeamActivity):()->Unit {
    override fun invoke() {
        val checkBox = activity.findViewById<CheckBox>(R.id.cbSwapClass)
        val covered = checkBox.isChecked

        // A stored status of "2" with the box still unchecked means nothing changed, so the
        // request is skipped.
        if (activity.cancelInfo?.status == "2" && !covered) {
            activity.toast("交换开关没有发生改变")
            return
        }

        val tvSelectedRestDay = activity.findViewById<TextView>(R.id.swapCycleValue)
        val selectedRestDay = tvSelectedRestDay.text.toString()
        var selectedRestDayType = ""
        if (covered) {
            // The view still shows its placeholder text, so no cycle has been picked.
            if (selectedRestDay == "请选择") {
                activity.toast("请选择交替换岗周期")
                return
            }
            // Maps the displayed text back to its numeric type through activity.data; if no entry
            // matches, the type is an empty string.
            selectedRestDayType = activity.data.find { it.restDayValue == selectedRestDay }?.isRestDayValueInt?.toString().orEmpty()
            // Zero means SwapTimeSelected never stored a time.
            if (activity.selectedTime == 0L) {
                activity.toast("请选择下次交替换岗时间")
                return
            }
        }
        val adapter = activity.mSwapAdapter
        val items = adapter?.data
        val map = mutableListOf<SwapClassIDs>()
        // exactly two classes: they swap with each other
        items?.takeIf { it.size == 2 }?.let {
            val temp1 = SwapClassIDs()
            temp1.set_id = it[0].id.toString()
            val temp2 = SwapClassIDs()
            temp2.set_id = it[1].id.toString()
            // When checked, each class points at the other, so ids 5 and 9 give 5→9 and 9→5;
            // otherwise change_id is cleared.
            if (covered) {
                temp1.change_id = it[1].id.toString()
                temp2.change_id = it[0].id.toString()
            } else {
                temp1.change_id = ""
                temp2.change_id = ""
            }
            map.add(temp1)
            map.add(temp2)
        } ?: items?.forEach {
            val temp = SwapClassIDs()
            temp.set_id = it.id!!
            if (covered) {
                temp.change_id = it.selectedClassId
            } else {
                temp.change_id = ""
            }
            map.add(temp)
        }

        if(activity.departmentClassInfo ==null){
            activity.toast("部门信息有误")
            return
        }

        // The dialog is created once and reused on later submissions.
        if (activity.mLoadingDialog==null){
            activity.mLoadingDialog= RequestLoadingDialog(activity.mContext as Activity)
        }
        activity.mLoadingDialog?.loading_msg = "数据保存中"
        val jsonMap = PJsonUtils.toJsonData(map)
        // The second argument is "1" when checked and "2" otherwise, the same code the status
        // check above compares against; cycle type and time are sent only when checked.
        DbResponse4OaAttendance.doDepartmentCancel(activity.departmentClassInfo?.id.toString(),
                if (activity.findViewById<CheckBox>(R.id.cbSwapClass).isChecked) "1" else "2",
                if(covered) selectedRestDayType else "",
                if(covered) activity.selectedTime.toString() else "",
                jsonMap,
                activity.mLoadingDialog,
                SwapFailedAction(this),
                SwapSuccessAction(this))
    }
}
