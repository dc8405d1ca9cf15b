/*
 * Fills one work-order row from a TaskListBean for a BaseQuickAdapter list. convert forwards its
 * arguments to the public companion function convertMemberItem. That function writes the row's
 * texts in this order: creation time, score, people, title with type tag, progress, status and end
 * time. It then shows or hides the report and apply-for-time buttons from the status and from
 * whether the member stored in DaoSharedPreferences is the order's charger or checker. Two private
 * helpers finish the row: setWorkOrderTag colours the title and sets the icon by task level, and
 * getBackgroundResource rounds the row's corners by its position.
 */
package com.app.zsha.oa.workorder.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.utils.TimeUtil
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 工作交办
 */
class OAOrderWorkDoingItemAdapter(
    private var isMineWorkOrder: Boolean,
    data: List<TaskListBean>
) :
    BaseQuickAdapter<TaskListBean, BaseViewHolder>(R.layout.item_task_wait_doing_new,data){

    /**
     * Passes the adapter's itemCount so the first and last rows can get rounded corners relative
     * to the whole list.
     */
    override fun convert(holder: BaseViewHolder, item: TaskListBean) {

        convertMemberItem(isMineWorkOrder,mContext,holder,item,itemCount)
    }

    companion object{

        /**
         * 设置工单tag
         *
         * @param task_level
         * @param holder
         */
        private fun setWorkOrderTag(task_level: Int, holder: BaseViewHolder) {
            // Only levels 1 to 5 and 100 are handled; any other level leaves the text colour and
            // icon of the view as they were.
            when (task_level) {
                1 -> {
                    holder.setTextColor(R.id.order_work_type, Color.parseColor("#ef5b5c"))
                        .setImageResource(R.id.order_work_icon, R.drawable.task_s)
                }
                2 -> holder.setTextColor(R.id.order_work_type, Color.parseColor("#fa9646"))
                    .setImageResource(R.id.order_work_icon, R.drawable.task_a)
                3 -> holder.setTextColor(R.id.order_work_type, Color.parseColor("#dd59f1"))
                    .setImageResource(R.id.order_work_icon, R.drawable.task_b)
                4 -> holder.setTextColor(R.id.order_work_type, Color.parseColor("#5CB5F2"))
                    .setImageResource(R.id.order_work_icon, R.drawable.task_c)
                5 -> holder.setTextColor(R.id.order_work_type, Color.parseColor("#00CB0D"))
                    .setImageResource(R.id.order_work_icon, R.drawable.task_d)
                100 -> holder.setTextColor(R.id.order_work_type, Color.parseColor("#333333"))
                    .setImageResource(R.id.order_work_icon, R.drawable.fabu_zijian)
            }
        }


        /**
         * 设置只有自己的相关操作按钮才可以显示
         *
         * @param holder
         */
        private fun setOperationBtnHide(holder: BaseViewHolder) {
            // The second argument of setGone is the visibility, so passing false hides both the
            // apply-for-time button and the report button.
            holder.setGone(R.id.item_order_work_apply_for_time, false)
            holder.setGone(R.id.item_order_work_report, false)
        }

        /**
         *
         * @param holder
         * @param item
         * @param isMineWorkOrder 标识是否是我的工单
         */
        fun convertMemberItem(
            isMineWorkOrder: Boolean, mContext: Context, holder: BaseViewHolder,
            item: TaskListBean, itemCount: Int
        ) {

            // Outside "my work orders" the apply button is labelled "延期处理" first; the status 1
            // branch below may relabel it for the charger or checker.
            if (!isMineWorkOrder) {
                holder.setText(R.id.item_order_work_apply_for_time, "延期处理")
            }
            val itemView = holder.itemView

            // The adapter position and the item count together decide which corner background the
            // row gets.
            val position = holder.adapterPosition
 //获取item 的view
            itemView.setBackgroundResource(getBackgroundResource(itemCount, position))
            // 创建时间
            holder.setText(
                R.id.order_work_create_time,
                "创建时间：" + TimeUtil.getDateLine2Min("" + item.startTime)
            )
            // An empty taskAchievements is shown as "0" rather than as blank text.
            var taskAchievements = "0"
            if (!StringUtils.isEmpty(item.taskAchievements)) {
                taskAchievements = item.taskAchievements
            }
            holder.setText(R.id.item_order_work_performance_value, "绩效分数：$taskAchievements")
            holder.setText(R.id.item_order_work_integral_value, "积分：" + item.taskIntegral + "分")
            //当天新建的工单显示红点
            holder.setGone(R.id.iv_item_order_work_new, item.isNew > 0)
            val item_order_work_get_people =
                holder.getView<TextView>(R.id.item_order_work_get_people) // 领取人或参与人
            val item_order_work_get_people_value =
                holder.getView<TextView>(R.id.item_order_work_get_people_value)
            val item_order_work_send_people =
                holder.getView<TextView>(R.id.item_order_work_send_people) // 发布人
            val item_order_work_check_people =
                holder.getView<TextView>(R.id.item_order_work_check_people) //审核人
            val order_work_type = holder.getView<TextView>(R.id.order_work_type)
            val order_work_count_down = holder.getView<TextView>(R.id.item_order_work_end_time)
            val item_order_work_progress_value =
                holder.getView<TextView>(R.id.item_order_work_progress_value)
            val item_order_work_status_name =
                holder.getView<TextView>(R.id.item_order_work_status_name)
            val item_order_work_status_line = holder.getView<View>(R.id.item_order_work_status_line)
            // Type 1 labels the people as "领取人" and prefers partinMembers, falling back to
            // taskMemberGetNames. Type 4 labels them "参与人" and prefers taskMemberGetNames, falling
            // back to partinMembers.
            if (item.taskType == 1) {
                item_order_work_get_people.visible()
                //partinMembers字段有值时显示其值，否则显示taskMemberGetNames字段
                if (TextUtils.isEmpty(item.partinMembers)) {
                    item_order_work_get_people.text = "领取人："
                    item_order_work_get_people_value.text = item.taskMemberGetNames.trim()
                } else {
                    item_order_work_get_people.text = "领取人："
                    item_order_work_get_people_value.text = item.partinMembers.trim()
                }
            } else if (item.taskType == 4) {
                item_order_work_get_people.visible()
                //taskMemberGetNames字段有值时显示其值，否则显示partinMembers字段
                if (!TextUtils.isEmpty(item.taskMemberGetNames)) {
                    item_order_work_get_people.text = "参与人："
                    item_order_work_get_people_value.text = item.taskMemberGetNames.trim()
                } else {
                    item_order_work_get_people.text = "参与人："
                    item_order_work_get_people_value.text = item.partinMembers.trim()
                }
            } else {
                // Other types hide the label view and clear the value text, but the value view
                // itself is not hidden.
                item_order_work_get_people.gone()
                item_order_work_get_people_value.text = ""
            }
            // The publisher line uses creator and falls back to memberName when creator is empty.
            if (!TextUtils.isEmpty(item.creator)) {
                item_order_work_send_people.text = "发布人：" + item.creator
            } else {
                item_order_work_send_people.text = "发布人：" + item.memberName
            }
            if (!TextUtils.isEmpty(item.checker)) {
                item_order_work_check_people.text = "审核人：" + item.checker
                item_order_work_check_people.visible()
            } else {
                item_order_work_check_people.gone()
            }


            //tag_teamType参数值显示：1个人，2多人,3团队
            var tag_teamType = ""
            // Any taskChildType other than 1, 2 or 3 leaves the tag empty, so a reward order would
            // show as "（悬赏）".
            when (item.taskChildType) {
                1 -> tag_teamType = "单人工单"
                2 -> tag_teamType = "多人工单"
                3 -> tag_teamType = "团队工单"

            }
            //工单类型:1悬赏工单，2部门工单，3部门工单
            var tag_order_text_is_show: String? = ""
            // A taskType outside 1 to 4 keeps the empty string, so the title is shown with no
            // suffix.
            when (item.taskType) {
                1 ->{
                    // For example, isInfinite 1 with taskChildType 1 shows "（悬赏多人工单）" instead of
                    // "（悬赏单人工单）".
                    tag_order_text_is_show = if (item.isInfinite == 1 && item.taskChildType == 1) {
                        "（悬赏多人工单）"
                    } else {
                        "（悬赏" + tag_teamType + "）"
                    }
                }

                2, 3 -> tag_order_text_is_show = "（部门" + tag_teamType + "）"
                4 -> tag_order_text_is_show = "（" + tag_teamType + "）"
            }
            //是否是隐秘工单
            if (item.is_secret == "1") {
                order_work_type.text = "隐秘工单"
            } else {
                if (item.build_byoneself == "1") {//是否自建工单
                    order_work_type.text = item.title + "(自建工单)"
                } else {
                    order_work_type.text = item.title + tag_order_text_is_show
                }
            }
            //添加任务进度
            //任务进度项改为用taskCompletion字段值
            item_order_work_progress_value.visible()
            val taskCompletion = item.taskCompletion
            // A value that already has "%" is shown unchanged; "50" becomes "工单进度：50.00%".
            if (taskCompletion.contains("%")) {
                item_order_work_progress_value.text = "工单进度：" + item.taskCompletion
            } else {
                item_order_work_progress_value.text = "工单进度：" + item.taskCompletion + ".00%"
            }
            // The status sets the coloured line, the status text and its colour. Every branch
            // except status 1 also hides both action buttons.
            when (item.status) {
                1 -> {
                    item_order_work_status_line.setBackgroundColor(Color.parseColor("#43D76F"))
                    item_order_work_status_name.text = "工单进行中"
                    item_order_work_status_name.setTextColor(Color.parseColor("#43D76F"))
                    // The logged-in member is read from shared preferences on each bind of an
                    // in-progress row and compared by member_id.
                    val ycgj_doing_data = DaoSharedPreferences.getInstance()
                    val userInfo = ycgj_doing_data.userInfo
                    //自己的工单
                    val charger_id = userInfo.member_id
                    //在进行中的工单显示报告
                    if (isMineWorkOrder) {
                        // In my own orders, only the charger sees both buttons. Here
                        // isMineWorkOrder is true, so setGone with it shows the report button.
                        if (item.chargerId == charger_id) {
                            holder.setGone(R.id.item_order_work_report, isMineWorkOrder)
                            holder.setGone(R.id.item_order_work_apply_for_time, true)
                        } else {
                            setOperationBtnHide(holder)
                        }
                    } else {
                        //领取人
                        if (item.chargerId == charger_id) {
                            holder.setText(R.id.item_order_work_apply_for_time, "申请延期")
                            holder.setGone(R.id.item_order_work_apply_for_time, true)
                            holder.setGone(R.id.item_order_work_report, true)
                        } else {
                            //  审核人
                            if (item.checkerId == charger_id) {
                                holder.setText(R.id.item_order_work_apply_for_time, "延期处理")
                                holder.setGone(R.id.item_order_work_report, isMineWorkOrder)
                                holder.setGone(R.id.item_order_work_apply_for_time, true)
                            } else {
                                setOperationBtnHide(holder)
                            }
                        }
                    }
                }
                2 -> {
                    item_order_work_status_name.text = "工单已结束，待审核"
                    item_order_work_status_line.setBackgroundColor(mContext.resources.getColor(R.color.oa_blue_normal))
                    item_order_work_status_name.setTextColor(mContext.resources.getColor(R.color.oa_blue_normal))
                    setOperationBtnHide(holder)
                }
                3 -> {
                    item_order_work_status_name.text = "工单已审核通过"
                    item_order_work_status_line.setBackgroundColor(mContext.resources.getColor(R.color.oa_green_normal))
                    item_order_work_status_name.setTextColor(mContext.resources.getColor(R.color.oa_green_normal))
                    setOperationBtnHide(holder)

                }
                // endTime is in seconds and is scaled to milliseconds; the window is 259,200,000
                // ms, which is three days. Level-100 orders that ended 2 days ago give 172,800,000
                // ms, which is under the window, so they show as awaiting review. At 4 days they
                // show "已过期". An endTime in the future gives a negative difference, which also
                // counts as awaiting review.
                5 -> if (item.taskLevel == 100 && System.currentTimeMillis() - item.endTime * 1000 < 3 * 24 * 60 * 60 * 1000) {
                        item_order_work_status_name.text = "工单已结束，待审核"
                        item_order_work_status_line.setBackgroundColor(mContext.resources.getColor(R.color.oa_blue_normal))
                        item_order_work_status_name.setTextColor(mContext.resources.getColor(R.color.oa_blue_normal))
                        setOperationBtnHide(holder)
                    } else {
                        item_order_work_status_name.text = "已过期"
                        item_order_work_status_line.setBackgroundColor(mContext.resources.getColor(R.color.oa_work_order_overdue))
                        item_order_work_status_name.setTextColor(mContext.resources.getColor(R.color.oa_work_order_overdue))
                        setOperationBtnHide(holder)
                    }
                6 -> {
                    item_order_work_status_name.text = "工单未审核通过"
                    item_order_work_status_line.setBackgroundColor(mContext.resources.getColor(R.color.oa_red_for_not_pass))
                    item_order_work_status_name.setTextColor(mContext.resources.getColor(R.color.oa_red_for_not_pass))
                    setOperationBtnHide(holder)
                }
                else -> {
                    item_order_work_status_name.text = "工单已超时"
                    item_order_work_status_line.setBackgroundColor(mContext.resources.getColor(R.color.oa_line))
                    item_order_work_status_name.setTextColor(mContext.resources.getColor(R.color.oa_line))
                    setOperationBtnHide(holder)
                }
            }
            // remainingTime is shown as given; only when it is empty and endTime is non-zero is
            // the formatted endTime shown instead.
            order_work_count_down.text = "结束时间：" + item.remainingTime
            if (TextUtils.isEmpty(item.remainingTime) && item.endTime != 0L) {
                order_work_count_down.text =
                    "结束时间：" + TimeUtil.getDateLine("" + item.endTime)
            }
            // Registers both buttons as child views so the adapter's item-child click listener
            // receives their taps, even while a button is hidden.
            holder.addOnClickListener(R.id.item_order_work_report, R.id.item_order_work_apply_for_time)
            // The tag colour and icon are applied last, after the title text has been set above.
            setWorkOrderTag(item.taskLevel, holder)
        }

        /**
         * For itemCount 4, position 0 gets the top-rounded shape, 3 the bottom-rounded one, and 1
         * and 2 the plain one. A single-row list gets the fully rounded shape.
         */
        private fun getBackgroundResource(itemCount: Int, position: Int): Int {
            return if (itemCount > 1) {
                if (position == 0) {
                    R.drawable.rect_white_dp5_top
                } else if (position == itemCount - 1) {
                    R.drawable.rect_white_dp5_bottom
                } else {
                    R.drawable.rect_white_normal
                }
            } else {
                R.drawable.rect_white_dp5_all
            }
        }
    }

}
