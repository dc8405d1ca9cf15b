/*
 * Binds daily energy tasks into list rows, each showing the title, the points per action, progress
 * toward the daily limit and an action button. Clicks on the button go to the goTaskPage callback.
 */
package com.app.zsha.mine.energy.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.extend.setEnabled
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setProgress
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.mine.energy.bean.EnergyTaskBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class EnergyAdapter(ctx: Context) : RecyclerViewAdapter<EnergyTaskBean.TaskData>(ctx, R.layout.item_energy_index) {

    /**
     * Left null, button clicks do nothing.
     */
    var goTaskPage: ((data: EnergyTaskBean.TaskData) -> Unit)? = null

    override fun onBindData(holder: EasyRVHolder, position: Int, item: EnergyTaskBean.TaskData) {
        // Only a taskIsDone value of exactly 1 counts as finished; any other value keeps the
        // button enabled.
        val canDo = item.taskIsDone != 1

        // This is a whole percentage of the daily limit. With gainPoint 30 and pLimit 50 it is 60.
        // With no limit, a done task shows 100 and an open one shows 0. Values above 100 are
        // capped below.
        val proValue = when {
            item.pLimit > 0 -> (item.gainPoint*100/item.pLimit)
            !canDo -> 100
            else -> 0
        }

        holder.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_type_name, item.points.toString()+"点/"+item.remark)
                .setText(R.id.tv_progress, "已获 ${item.gainPoint} 点/每日上限${item.pLimit}点")
                .setText(R.id.tv_btn,if (canDo){item.btnText}else{"已完成"})
                .setEnabled(R.id.tv_btn,canDo)
                .setProgress(R.id.progressBar,proValue.coerceAtMost(100))
                .setOnRxClickListener(R.id.tv_btn) {
                    goTaskPage?.invoke(item)
                }
    }

}
