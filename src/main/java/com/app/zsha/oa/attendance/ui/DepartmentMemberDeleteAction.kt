/*
 * Serves as a two-argument callback that first shows a confirmation dialog naming the captured
 * department. Only on confirm does it drop that department from its group in the activity's nested
 * list, refresh that group's row, and dismiss the dialog that was passed in.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.dialog.widget.BaseNiceDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment

/**
 * Asks for confirmation, then removes the department at [cPos] from group [fPos].
 */
class DepartmentMemberDeleteAction(
    private val activity: OAAttendanceAddClassActivity,
    private val fPos: Int, private val cPos: Int, private val depBean: OaAttendanceAddDepartment,
) : (@ParameterName("bean") OaAttendanceAddDepartment, @ParameterName("dialog") BaseNiceDialog?) -> Unit {

    /**
     * The bean argument is not read here; the captured depBean supplies the name, and fPos/cPos
     * pick the entry to remove.
     */
    override fun invoke(bean: OaAttendanceAddDepartment, dialog: BaseNiceDialog?) {
        activity.showAskTitleSureCancelDialog(
            "是否确认将" + depBean.departmentName + "刪除？",
            "#202020",
            true,
            17f,
            cancelTxtColor = "#007AFF",
            cancelIsBold = true,
            sureIsBold = true,
            sureTxtColor = "#ef5b5c",
            sureListener = {
                activity.departmentList?.get(fPos)?.departments?.removeAt(cPos)
                activity.addDepartAdapter?.notifyItemChanged(fPos)
                dialog?.dismissAllowingStateLoss()
            })
    }
}
