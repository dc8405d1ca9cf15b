/*
 * Fills each work-order row of item_task_wait_check_new from a TaskListBean, using the adapter's
 * flag mCanIndex and the setType value. convert passes the adapter's context, item count,
 * mCanIndex and type into the companion convertMemberItem, which reads no adapter field of its
 * own. That function first picks a rounded background from the row position. It then fills names,
 * title and progress, and sets the status text and colors from item.status. The mCanIndex == 1
 * branch runs after the status switch and overwrites the status text with claim counts, keeping
 * the colors. The level tag color and image are applied last.
 */
package com.app.zsha.oa.workorder.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.utils.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 工单列表适配器
 */
class OAOrderWorkItemAdapter(data: MutableList<TaskListBean>, private var mCanIndex: Int)
    : BaseQuickAdapter<TaskListBean, BaseViewHolder>(R.layout.item_task_wait_check_new, data) {


    /**
     * Only the value 1 has an effect: it fills the completion-time view. setType does not notify
     * the adapter, so rows already bound keep their old state until they are bound again.
     */
    private var type = 0

    fun setType(type: Int) {
        this.type = type
    }


    companion object {

        fun convertMemberItem(mContext: Context, holder: BaseViewHolder,
                                      item: TaskListBean, itemCount: Int, mCanIndex: Int, type: Int) {
            val position = holder.adapterPosition

            holder.itemView.setBackgroundResource(getBackgroundResource(itemCount, position))
            // startTime is turned into a string by prefixing "" before TimeUtil formats it to
            // minutes.
            holder.setText(R.id.order_work_create_time, "创建时间：${TimeUtil.getDateLine2Min("" + item.startTime)}")
            holder.setText(R.id.item_order_work_performance_value, "绩效分数：${item.taskAchievements ?: ""}")
            holder.setText(R.id.item_order_work_integral_value, "积分：${item.taskIntegral}分")
            // BaseViewHolder.setGone shows the view when the flag is true and hides it otherwise,
            // so the new-order marker appears only when isNew is above 0.
            holder.setGone(R.id.order_work_is_new, item.isNew > 0)

            val joinsTv = holder.getView<TextView>(R.id.item_order_work_get_people)
            val publisher = holder.getView<TextView>(R.id.item_order_work_send_people)
            val checkNameTv = holder.getView<TextView>(R.id.item_order_work_check_people)
            val title = holder.getView<TextView>(R.id.order_work_type)
            val completeTime = holder.getView<TextView>(R.id.complete_time)
            val end = holder.getView<TextView>(R.id.item_order_work_end_time)
            val taskProgressTv = holder.getView<TextView>(R.id.item_order_work_progress_value)
            val statusRight = holder.getView<TextView>(R.id.item_order_work_status_name)
            val statusLine = holder.getView<View>(R.id.item_order_work_status_line)

            // Reward orders (taskType 1) hide the taker line but still fill it, preferring
            // partinMembers. Type 4 shows it and prefers taskMemberGetNames. Other task types
            // leave this view untouched here.
            if (item.taskType == 1) {
                joinsTv.gone()

                if (TextUtils.isEmpty(item.partinMembers)) {
                    joinsTv.text = "领取人：${item.taskMemberGetNames ?: ""}"
                } else {
                    joinsTv.text = "领取人：" + item.partinMembers
                }
            } else if (item.taskType == 4) {
                joinsTv.visible()
                if (!TextUtils.isEmpty(item.taskMemberGetNames)) {
                    joinsTv.text = "参与人：" + item.taskMemberGetNames
                } else {
                    joinsTv.text = "参与人：${item.partinMembers ?: ""}"
                }

            }
            // The publisher falls back to memberName when creator is empty. The checker line is
            // shown only when a checker name exists.
            if (!TextUtils.isEmpty(item.creator)) {
                publisher.text = "发布人：" + item.creator
            } else {
                publisher.text = "发布人：${item.memberName ?: ""}"
            }
            if (!TextUtils.isEmpty(item.checker)) {
                checkNameTv.text = "审核人：" + item.checker
                checkNameTv.visible()
            } else {
                checkNameTv.gone()
            }
            // Example: taskType 2 with taskChildType 3 gives "（部门团队工单）". taskType 1 with
            // isInfinite 1 and taskChildType 1 gives "（悬赏多人工单）" rather than the single-person
            // label.
            val workType = when (item.taskChildType) {
                1 -> "单人工单"
                2 -> "多人工单"
                3 -> "团队工单"
                else -> ""
            }
            val workDepartType = when (item.taskType) {
                1 -> {
                    if (item.isInfinite == 1 && item.taskChildType == 1) {
                        "（悬赏多人工单）"
                    } else {
                        "（悬赏$workType）"
                    }

                }
                2, 3 -> "（部门$workType）"
                4 -> "（$workType）"
                else -> ""
            }
            // The secret flag is checked first, so a secret self-built order still shows only
            // "隐秘工单" and not its real title.
            if (item.is_secret == "1") {
                title.text = "隐秘工单"
            } else if (item.build_byoneself == "1") {
                title.text = item.title + "(自建工单)"
            } else {
                title.text = item.title + "" + workDepartType
            }

            //工单状态分数和控件状态的显示
            var percent = "0"
            // Progress is shown only when mCanIndex is not 1 and a completion value exists. A
            // value without "%" is padded, so "45" becomes "工单进度：45.00%". The else branch also
            // hides the taker line, overriding the taskType branch above.
            if (mCanIndex != 1 && item.taskCompletion != null) {
                taskProgressTv.visible()
                if (item.taskCompletion!!.contains("%")) {
                    taskProgressTv.text = "工单进度：" + item.taskCompletion
                } else {
                    taskProgressTv.text = "工单进度：" + (item.taskCompletion ?: "0") + ".00" + "%"
                }
            } else {
                //全部工单项
                holder.setText(R.id.achieveTv, "绩效得分：" + (item.taskAchievements ?: "0"))
                holder.setText(R.id.scoreTv, "工单积分：" + item.taskIntegral)
                joinsTv.gone()
            }

            //status 工单状态,1进行中,2已结束待审核,3审核通过,6审核不通过
            when (item.status) {
                1 -> {
                    statusLine.setBackgroundColor(Color.parseColor("#43D76F"))
                    statusRight.text = "工单进行中"
                    statusRight.setTextColor(Color.parseColor("#43D76F"))

                }
                2 -> {
                    statusRight.text = "工单已结束，待审核"
                    statusLine.setBackgroundColor(mContext.resources.getColor(R.color.oa_blue_normal))
                    statusRight.setTextColor(mContext.resources.getColor(R.color.oa_blue_normal))
                }
                // percent stays "0" when checker_completion is null. "80%" is stripped to "80", so
                // the text reads "审核完成度80%" with exactly one percent sign.
                3 -> {
                    //显示审核完成度的百分比
                    if (item.checker_completion != null && !item.checker_completion!!.contains("%")) {
                        percent = item.checker_completion
                    } else if (item.checker_completion != null && item.checker_completion!!.contains("%")) {
                        percent = item.checker_completion!!.replace("%", "")
                    }
                    statusRight.text = "工单审核通过，审核完成度$percent%"
                    statusLine.setBackgroundColor(mContext.resources.getColor(R.color.oa_green_normal))
                    statusRight.setTextColor(mContext.resources.getColor(R.color.oa_green_normal))
                }
                6 -> {
                    statusRight.text = "工单未审核通过"
                    statusLine.setBackgroundColor(mContext.resources.getColor(R.color.oa_red_for_not_pass))
                    statusRight.setTextColor(mContext.resources.getColor(R.color.oa_red_for_not_pass))

                }
                else -> {
                    // endTime is in seconds, hence the multiplication by 1000. The window is
                    // 3*24*60*60*1000 = 259,200,000 ms. A self-built order (level 100) that ended
                    // 2 days ago (172,800,000 ms) shows as pending review. An endTime still in the
                    // future gives a negative difference and also counts as pending. Every other
                    // case shows as expired.
                    if (item.taskLevel == 100 && System.currentTimeMillis() - item.endTime * 1000 < 3 * 24 * 60 * 60 * 1000) {
                        //结束三天内显示已结束待审核
                        statusRight.text = "工单已结束，待审核"
                        statusLine.setBackgroundColor(mContext.resources.getColor(R.color.oa_blue_normal))
                        statusRight.setTextColor(mContext.resources.getColor(R.color.oa_blue_normal))
                    } else {
                        statusRight.text = "已过期"
                        statusLine.setBackgroundColor(mContext.resources.getColor(R.color.oa_work_order_overdue))
                        statusRight.setTextColor(mContext.resources.getColor(R.color.oa_work_order_overdue))
                    }
                }

            }


            // Example: taskMemberNum 5 and isGetMun 2 give "已有2人领取，最多还可3人领取". The line color set
            // by the status switch above is kept.
            if (mCanIndex == 1) {
                end.text = "结束时间： ${TimeUtil.getDateLine(item.taskCloseTime.toString())}"
                if (item.isGetMun == 0) {
                    statusRight.text = "暂未有人领取，最多可${item.taskMemberNum}人领取"
                } else {
                    statusRight.text = "已有${item.isGetMun}人领取，最多还可${item.taskMemberNum - item.isGetMun}人领取"
                }
            } else {
                // remainingTime is the default. When it is empty and endTime is non-zero, the
                // formatted endTime replaces it.
                end.text = "结束时间：" + item.remainingTime
                if (TextUtils.isEmpty(item.remainingTime) && item.endTime != 0L) {
                    end.text = "结束时间：" + TimeUtil.getDateLine(item.endTime.toString())
                }
            }
            // For any other type, completeTime is neither filled nor hidden here.
            if (type == 1) {
                if (item.endTime != 0L) {
                    completeTime.visible()
                    completeTime.text = TimeUtil.getDateLine2Min(item.endTime.toString())
                } else {
                    completeTime.gone()
                }
            }

            // Applied after the title text is set, so the level color covers every title variant,
            // including the secret one.
            setWorkOrderTag(item.taskLevel, holder)


        }

        /**
         * 设置不同工单级别的图片和字体颜色
         */
        private fun setWorkOrderTag(task_level: Int, holder: BaseViewHolder) {
            /*      1 = S级工单
                 *      2 = A级工单
                 *      3 = B级工单
                 *      4 = C级工单
                 *      5 = D级工单
                 *      100 = 自建工单*/
            when (task_level) {
                // Levels outside 1–5 and 100 match no branch, so the title color and tag image
                // keep whatever a previous binding set.
                1 -> {
                    holder.setTextColor(R.id.order_work_type, Color.parseColor("#ef5b5c"))
                        .setImageResource(R.id.task_tag, R.drawable.task_s)
                }

                2 -> {
                    holder.setTextColor(R.id.order_work_type, Color.parseColor("#fa9646"))
                        .setImageResource(R.id.task_tag, R.drawable.task_a)
                }
                3 -> {
                    holder.setTextColor(R.id.order_work_type, Color.parseColor("#dd59f1"))
                        .setImageResource(R.id.task_tag, R.drawable.task_b)
                }
                4 -> {
                    holder.setTextColor(R.id.order_work_type, Color.parseColor("#5CB5F2"))
                        .setImageResource(R.id.task_tag, R.drawable.task_c)
                }
                5 -> {
                    holder.setTextColor(R.id.order_work_type, Color.parseColor("#00CB0D"))
                        .setImageResource(R.id.task_tag, R.drawable.task_d)

                }
                100 -> {
                    holder.setTextColor(R.id.order_work_type, Color.parseColor("#333333"))
                        .setImageResource(R.id.task_tag, R.drawable.fabu_zijian)
                }
            }

        }

        /**
         * 需要设置圆角背景，所以背景会根据项目的个数的不同而发生变化
         */
        private fun getBackgroundResource(itemCount: Int, position: Int): Int {
            // Example with itemCount 3: position 0 gets the top-rounded shape, position 2 the
            // bottom-rounded one and position 1 the square one. A single row is rounded on all
            // corners.
            return if (itemCount > 1) {
                when (position) {
                    0 -> R.drawable.rect_white_dp5_top
                    itemCount - 1 -> R.drawable.rect_white_dp5_bottom
                    else -> R.drawable.rect_white_normal
                }
            } else R.drawable.rect_white_dp5_all
        }


    }

    /**
     * The adapter's own itemCount is passed so the companion function can tell which row is last.
     */
    override fun convert(holder: BaseViewHolder, item: TaskListBean) {
        convertMemberItem(mContext, holder, item, itemCount, mCanIndex, type)
    }

}
