/*
 * Reacts to picking a member of a class team by showing a bottom sheet of the other teams the
 * member can move to. The position selects the team in the activity's mListData and index selects
 * the member in its member_list; a tap on a sheet item goes to ClassTeamMemberSwapConfirmHandler.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.dialog.widget.showHeadCenterBottom
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.SwapClassDataInfo

/**
 * 	***	选择班组成员后，弹出可转移到的其他班组列表  ***
 */
internal class ClassTeamMemberSwapHandler(
    val activity: OAAttendanceManageSchedulingClassTeamActivity
) :
    (Int, Int) -> Unit {
    override fun invoke(position: Int, index: Int) {
        // With only one team there is no target, so only a toast is shown.
        if (activity.mListData.size == 1) {
            activity.toast("当前只有一个班组，不支持替换")
        } else {
            val beanParent = activity.mListData[position]
            val memberName = activity.mListData[position].member_list?.get(index)?.name
            val memberId = activity.mListData[position].member_list?.get(index)?.memberId

            val list = arrayListOf<SwapClassDataInfo>()
            // Teams are excluded by name, so any other team sharing the source team's name is left
            // out too.
            activity.mListData.filter {
                it.name != beanParent.name
            }.forEach {
                list.add(
                    SwapClassDataInfo(
                        "将所选职员移动到\"${it.name}\"班组中",
                        stime = it.name,
                        id = it.id
                    )
                )
            }
            activity.showHeadCenterBottom(
                headName = "所选成员：$memberName",
                list = list,
                onClickItem = ClassTeamMemberSwapConfirmHandler(
                    this,
                    memberName,
                    beanParent,
                    memberId
                )
            )
        }
    }
}
