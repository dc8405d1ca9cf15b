/*
 * Shows each daily TaskPlan as a row with its title (empty when null) and its start time formatted
 * as yyyy-MM-dd HH:mm. The divider line under the row is hidden only on the last row.
 */
package com.app.zsha.oa.workorder.adapter

import com.app.zsha.R
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.workorder.bean.SchedulePlanDailyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAWorkOrderTaskDoingPlanAdapter(data: MutableList<SchedulePlanDailyBean.TaskPlan>) : BaseQuickAdapter<SchedulePlanDailyBean.TaskPlan, BaseViewHolder>(R.layout.item_task_plan_list, data) {

    override fun convert(helper: BaseViewHolder, item: SchedulePlanDailyBean.TaskPlan) {
        val time = OATimeUtils.getTime(item.startTime,"yyyy-MM-dd HH:mm")
        helper.setText(R.id.tv_plan_name,item.title?:"")
                .setText(R.id.tv_plan_time,"计划开始时间："+time)
                .setVisible(R.id.v_line,helper.adapterPosition!=data.size-1)
    }
}
