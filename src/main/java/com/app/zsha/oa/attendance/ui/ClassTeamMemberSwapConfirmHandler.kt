/*
 * Handles a tap on a target team in the move-member sheet: it asks for confirmation, then sends
 * requests through the activity so the member leaves the source team and joins the chosen one.
 * ClassTeamMemberSwapHandler creates it with the member and the source team, and the target is
 * looked up in the activity's mListData. Member lists are comma-separated id strings that are
 * split, deduplicated and rebuilt before each request.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.SwapClassDataInfo

/*
***  此处成员管理处理逻辑处理  ******
*/
internal class ClassTeamMemberSwapConfirmHandler(
    private val handler: ClassTeamMemberSwapHandler,
    private val memberName: String?,
    private val beanParent: DepartmentClassInfo,
    private val memberId: String?
) :
    (Int, SwapClassDataInfo) -> Unit {
    override fun invoke(position: Int, sItem: SwapClassDataInfo) {
        // The text shows sItem.stime as the target team's name, because ClassTeamMemberSwapHandler
        // stores the team name in stime; nothing is sent until the sure button fires.
        handler.activity.showAskTitleSureCancelDialog(
            "是否确认将“${memberName}”从原本的\n" +
                    "“${beanParent.name}”转移到“${sItem.stime}”。\n调整后，班组次日生效。",
            contentColor = "#202020",
            contentIsBold = true,
            contentSize = 17F,
            cancelTxtColor = "#007AFF",
            cancelIsBold = true,
            sureIsBold = false,
            sureTxtColor = "#ef5b5c",
            sureListener = {
                // 原班组去掉该成员后的成员列表
                val recemember = beanParent.recemember
                val beanSelected = if (recemember != null) {
                    // toSortedSet drops duplicates and sorts the ids before the member is removed,
                    // e.g. "7,3,7" with memberId "3" leaves [7]; a null memberId leaves the list
                    // unchanged.
                    val s = recemember.split(",").toSortedSet().toMutableList()
                    memberId?.let { memberId ->
                        s.remove(
                            memberId
                        )
                    }
                    handler.activity.getMemberIds(s)
                } else {
                    StringBuffer("")
                }

                val beanSelectedClass =
                    handler.activity.mListData.firstOrNull {
                        // The target is matched by id; if no entry in mListData matches, the
                        // listener returns and no request is sent.
                        it.id == sItem.id
                    } ?: return@showAskTitleSureCancelDialog
                if (beanSelectedClass.recemember.isNullOrEmpty()) {
                    // For an empty target, the target receives only the moved member with flag 1,
                    // then the source gets its remaining ids with flag 0.
                    handler.activity.addOrDelMemberTOClass(
                        beanSelectedClass?.id!!,
                        memberId.toString(),
                        beanSelectedClass.department_ids!!,
                        1
                    )
                    handler.activity.addOrDelMemberTOClass(
                        beanParent.id!!,
                        beanSelected.toString(),
                        beanParent.department_ids!!,
                        0
                    )
                } else {
                    // A comma means several members; the duplicate check uses the deduplicated
                    // list, while the appended string is built from the raw split list.
                    if (beanSelectedClass?.recemember!!.contains(",")) {
                        val nmemberList = beanSelectedClass.recemember!!.split(",")
                        val list = nmemberList.toSortedSet().toList()
                        if (!list.isNullOrEmpty()) {
                            val modelTemp = list.firstOrNull { it == memberId }
                            if (modelTemp == null) {
                                val member =
                                    handler.activity.getMemberIds(nmemberList)
                                handler.activity.addOrDelMemberTOClass(
                                    beanSelectedClass.id!!,
                                    member.append("," + memberId)
                                        .toString(),
                                    beanSelectedClass.department_ids!!,
                                    1
                                )
                            } else {
                                handler.activity.toast("该班组已存在在改成员")
                            }
                        }
                    } else {
                        // A single id is compared directly, e.g. recemember "12" and memberId "12"
                        // shows the toast instead of sending.
                        if (beanSelectedClass.recemember != memberId) {
                            handler.activity.addOrDelMemberTOClass(
                                beanSelectedClass.id!!,
                                beanSelectedClass.recemember + "," + memberId,
                                beanSelectedClass.department_ids!!,
                                1
                            )
                        } else {
                            handler.activity.toast("该班组已存在在改成员")
                        }
                    }
                    // This source update follows both the multi-member and the single-member
                    // paths, including those that only showed a toast.
                    handler.activity.addOrDelMemberTOClass(
                        beanParent.id!!,
                        beanSelected.toString(),
                        beanParent.department_ids!!,
                        0
                    )
                }
            }
        )
    }
}
