/*
 * Turns each work-order TaskListBean into one list row. convert builds the title, creator,
 * participant, end-time, progress and status strings, picks a title colour from taskLevel, and
 * writes all of them to the row's views in one chained call. buildOrderTitle supplies the title
 * text. buildStatus supplies the status text and also paints the status text and indicator colours
 * on the same holder as a side effect. The showMore and enableGet flags, set through setStatus,
 * change the status wording and decide whether the last row shows a look-all link that fires
 * onMoreClickListener.
 */
package com.app.zsha.oa.workorder.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextColorRes
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.oa.config.PConstant
import com.app.zsha.utils.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAWorkOrderItemAdapter(data: MutableList<TaskListBean>) : BaseQuickAdapter<TaskListBean, BaseViewHolder>(R.layout.item_oa_work_order_item, data) {
    private var showMore: Boolean = false
    private var enableGet: Boolean = false
    var onMoreClickListener: (() -> Unit)? = null

    /**
     * Only stores the two flags and redraws nothing, so rows that are already bound keep their old
     * look until they are bound again.
     */
    fun setStatus(showMore: Boolean, enableGet: Boolean) {
        this.showMore = showMore
        this.enableGet = enableGet
    }

    override fun convert(helper: BaseViewHolder, item: TaskListBean) {
        val title = buildOrderTitle(item)
        val creatTime = "创建时间：" + TimeUtil.getDateLine2Min(item.startTime.toString())
        // A non-blank creator is used first, then memberName; if both are blank or null the row
        // shows "-".
        val publish = if (!item.creator.isNullOrBlank()) {
            item.creator
        } else if (!item.memberName.isNullOrBlank()) {
            item.memberName
        } else {
            "-"
        }
        // Infinite orders, and lists in claim mode where completion is still blank, get no
        // participant label; of the remaining orders only task types 1 and 4 get one.
        var join = when {
            PConstant.isTrue(item.isInfinite)-> ""
            (enableGet && item.taskCompletion.isNullOrBlank()) -> ""
            item.taskType == 1 -> "领取人："
            item.taskType == 4 ->"参与人："
            else-> ""
        }
        // A label with no names after it is cleared, so the row is hidden instead of showing a
        // bare label.
        if (join.isNotBlank()) {
            when {
                !item.taskMemberGetNames.isNullOrBlank() -> join += item.taskMemberGetNames
                !item.partinMembers.isNullOrBlank() -> join += item.partinMembers
                else-> join = ""
            }
        }
        // Type 1 orders with a close time show that time. Other types whose status is not 1–3 or 6
        // show zero hours left; for example, type 2 with status 5 does. Otherwise a non-zero
        // endTime is shown, and if it is zero the text is blank.
        val endTime = when {
            (item.taskType == 1 && !item.taskCloseTime.isNullOrBlank()) -> "结束时间：" + TimeUtil.getDateLine2Min(item.taskCloseTime.toString())
            (item.taskType != 1 && !(item.status in 1..3 || item.status == 6) ) -> "结束时间：剩余0小时"
            (0L !=item.endTime) -> "结束时间：" + TimeUtil.getDateLine2Min(item.endTime.toString())
            else -> ""
        }
        // Completion is shown with one percent sign: "45" and "45%" both become 45%, and blank
        // becomes 0.00%. Infinite orders get blank progress, which also hides the progress marker
        // view further down.
        var progress = when {

            PConstant.isTrue(item.isInfinite)-> ""
            item.taskCompletion.isNullOrBlank() -> "工单进度：0.00%"
            item.taskCompletion.contains("%") -> "工单进度：" + item.taskCompletion
            else -> "工单进度：" + item.taskCompletion + "%"
        }
        val status = buildStatus(helper, item)
        // Levels 1 to 5 each have their own colour; any other level, 100 included, falls back to
        // black.
        val color = when (item.taskLevel) {
            1 -> R.color.red_ef5b5c
            2 -> R.color.color_fda23a
            3 -> R.color.color_dd59f1
            4 -> R.color.blue_5cb5f2
            5 -> R.color.green_50d76a
            else -> R.color.black_33
        }
        // setGone takes a visible flag here. The self-built icon shows only for self-built orders,
        // the participant row only when join is non-blank, and the look-all link only on the last
        // row when showMore is set.
        helper.setGone(R.id.img_self_icon,PConstant.isTrue(item.build_byoneself))
                .setText(R.id.tv_order_name, title)
                .setTextColorRes(mContext, R.id.tv_order_name,color)
                .setText(R.id.tv_create_time, creatTime)
                .setText(R.id.tv_jixiao, "绩效分数：${item.taskAchievements?:0}分")
                .setText(R.id.tv_point, "积分：${item.taskIntegral}分")
                .setText(R.id.tv_push, "发布人：$publish")
                .setText(R.id.tv_checker, "审核人："+item.checker)
                .setVisible(R.id.tv_checker,!item.checker.isNullOrBlank())
                .setText(R.id.tv_joint, join)
                .setGone(R.id.tv_joint,!join.isBlank())
                .setText(R.id.tv_sur_time, endTime)
                .setText(R.id.tv_progress, progress)
                .setVisible(R.id.tv_progress, !progress.isBlank())
                .setVisible(R.id.v_tag_progress, !progress.isBlank())
                .setText(R.id.tv_status, status)
                .setVisible(R.id.img_new, PConstant.isTrue(item.isNew))
                .setGone(R.id.ll_look_all, helper.adapterPosition == itemCount - 1 && showMore)
                .setOnRxClickListener(R.id.ll_look_all) {
                    // When no listener is set, the look-all link does nothing on click.
                    onMoreClickListener?.invoke()
                }
    }

    /**
     * In claim mode (enableGet) the text describes claiming and ignores status entirely; otherwise
     * status codes 1, 2, 3 and 6 each get their own text and colour.
     */
    private fun buildStatus(helper: BaseViewHolder, item: TaskListBean): String {
        var status = "工单已结束，待审核"
        if (enableGet) {
            helper.setTextColorRes(mContext, R.id.tv_status, R.color.oa_line)
                    .setBackgroundRes(R.id.v_status, R.color.oa_line)
            status = if (PConstant.isTrue(item.isInfinite)) {
                "可无限领取该工单，工单时限为" + TimeUtil.longToDayAndHour(
                        item.taskTime.toLong() * 1000
                )
            } else {
                // isGetMun is the number of claims so far; for example, 2 claims with
                // taskMemberNum 5 gives 已有2人领取，最多还可3人领取.
                if(item.isGetMun==0){
                    "暂未有人领取，最多可" + item.taskMemberNum + "人领取"
                }else{
                    "已有" + item.isGetMun + "人领取，最多还可" + (item.taskMemberNum-item.isGetMun) + "人领取"
                }
            }
        } else if (item.status == 1) {
            helper.setTextColorRes(mContext, R.id.tv_status, R.color.oa_line)
                    .setBackgroundRes(R.id.v_status, R.color.oa_line)
            status = "工单进行中"
        } else if (item.status == 2) {
            helper.setTextColorRes(mContext, R.id.tv_status, R.color.oa_blue_normal)
                    .setBackgroundRes(R.id.v_status, R.color.oa_blue_normal)
            status = "工单已结束，待审核"

        } else if (item.status == 3) {
            helper.setTextColorRes(mContext, R.id.tv_status, R.color.oa_green_normal)
                    .setBackgroundRes(R.id.v_status, R.color.oa_green_normal)
            // Reduces checker_completion to a bare number so the % added afterwards is not
            // doubled: null gives 0, "80" stays 80, and "80%" becomes 80.
            val progress = if (item.checker_completion == null||!item.checker_completion.contains("%")) {
                if(item.checker_completion == null){
                    "0"
                }else{
                    item.checker_completion!!
                }
            } else {
                item.checker_completion.replace("%", "")
            }
            status = "工单审核通过，审核完成度${progress}%"
        } else if (item.status == 6) {
            helper.setTextColorRes(mContext, R.id.tv_status, R.color.oa_red_for_not_pass)
                    .setBackgroundRes(R.id.v_status, R.color.oa_red_for_not_pass)
            status = "工单未审核通过"

        } else if (item.status == 5 && item.taskLevel == 100 && System.currentTimeMillis() - item.endTime * 1000 < 3 * 24 * 60 * 60 * 1000) {
            // Status 5 at level 100 within three days of endTime (seconds, scaled to milliseconds)
            // turns blue and keeps the default 待审核 text instead of 已过期.
            helper.setTextColorRes(mContext, R.id.tv_status, R.color.oa_blue_normal)
                    .setBackgroundRes(R.id.v_status, R.color.oa_blue_normal)
        } else {
            // Every other case, such as status 5 after that window, is shown as expired in orange.
            helper.setTextColorRes(mContext, R.id.tv_status, R.color.color_fda23a)
                    .setBackgroundRes(R.id.v_status, R.color.color_fda23a)
            status = "已过期"
        }
        return status
    }

    /**
     * The type suffix is built from taskChildType and then wrapped according to taskType; for
     * example, child type 2 with type 1 gives (悬赏多人工单). Secret orders replace the whole title, and
     * self-built orders use 自建工单 instead of the type suffix.
     */
    private fun buildOrderTitle(item: TaskListBean): String {
        var typeStr = when (item.taskChildType) {
            1 -> "单人工单"
            2 -> "多人工单"
            3 -> "团队工单"
            else -> ""
        }
        typeStr = when (item.taskType) {
            0 -> "($typeStr)"
            // An infinite reward order with child type 1 is labelled multi-person instead of
            // single-person.
            1 -> if (item.isInfinite == 1 && item.taskChildType == 1) "(悬赏多人工单)" else "(悬赏$typeStr)"
            2 -> "(部门$typeStr)"
            3 -> "(部门$typeStr)"
            else -> "($typeStr)"
        }
        return if (PConstant.isTrue(item.is_secret))
            "隐秘工单"
        else {
            if (PConstant.isTrue(item.build_byoneself)) {
                item.title + "(自建工单)"
            } else {
                item.title + typeStr
            }
        }
    }
}
