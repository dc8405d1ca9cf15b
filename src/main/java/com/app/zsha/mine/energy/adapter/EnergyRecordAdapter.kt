/*
 * Binds energy history rows. isAddEnergy picks the style once for the whole adapter: a plus sign
 * in blue for gains, or a minus sign in orange for spending.
 */
package com.app.zsha.mine.energy.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.mine.energy.bean.EnergyRecordBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class EnergyRecordAdapter(ctx: Context,val isAddEnergy:Boolean)
    : RecyclerViewAdapter<EnergyRecordBean.RecordData>(ctx, R.layout.item_energy_record) {

    override fun onBindData(holder: EasyRVHolder, position: Int, item: EnergyRecordBean.RecordData) {
        val showVal = if (isAddEnergy) "+" else "-"
        val showColorRes = if (isAddEnergy) R.color.blue_139bb8 else R.color.orange_e0873f
        holder.setText(R.id.tv_time, item.timeText)
                .setText(R.id.tv_title, item.pointName)
                .setText(R.id.tv_energy, showVal + item.points)
                .setTextColorRes(R.id.tv_energy,showColorRes)
                .setVisible(R.id.v_line_top,position>0)
                .setVisible(R.id.v_line_bottom,position<size-1)
    }

}
