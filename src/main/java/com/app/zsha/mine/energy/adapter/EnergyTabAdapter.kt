/*
 * Draws a horizontal strip of day tabs. Each tab is one seventh of the app screen width and holds
 * a bar whose height scales the day's sumPoints against the largest total loaded so far.
 * isAddEnergy picks the blue or orange palette, and currentIndex marks the highlighted tab.
 * addAndNotifyAdapter raises maxAmount, reverses the new batch and puts it at the front of the
 * list.
 */
package com.app.zsha.mine.energy.adapter

import android.content.Context
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.mine.energy.bean.EnergyDateBean
import com.app.zsha.utils.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class EnergyTabAdapter(ctx: Context,private val isAddEnergy:Boolean) :  RecyclerViewAdapter<EnergyDateBean.DateData>(ctx, R.layout.item_energy_tab) {

    private var maxHeight = SizeUtils.dp2px(mContext,130)
    /**
     * Starts at 1, so the bar-height division never divides by zero. It only ever grows.
     */
    private var maxAmount = 1
    private var tabWidth = ScreenUtils.getAppScreenWidth()/7

    /**
     * A value of -1 highlights no tab.
     */
    var currentIndex = -1

    override fun onBindData(holder: EasyRVHolder, position: Int, item: EnergyDateBean.DateData) {
        val isSelect = position == currentIndex

        val backgroundRes = when{
            isSelect && isAddEnergy -> R.color.blue_c6f5ff
            isSelect -> R.color.orange_ffecdd
            else -> R.color.gray_f6
        }

        val showRes = when{
            isSelect && isAddEnergy -> R.color.blue_0b869f
            isSelect -> R.color.orange_e0873f
            else -> R.color.gray_90
        }

        val v_res = if (isAddEnergy){R.color.blue_7bccdc}else{R.color.orange_ffbe89}

        holder.setText(R.id.tv_date, item.timeText.toString())
                .setTextColorRes(R.id.tv_date,showRes)
                .setText(R.id.tv_energy, "${item.sumPoints ?: ""} 分")
                .setTextColorRes(R.id.tv_energy,showRes)
                .setBackgroundColorRes(R.id.cl_root,backgroundRes)
                .setBackgroundColorRes(R.id.v_tab,v_res)

        holder.getView<View>(R.id.v_tab).apply {
            val param = layoutParams
            // Multiplying before dividing keeps integer precision. For example, 60 points with
            // maxAmount 120 gives half of maxHeight, while a null total gives a zero-height bar.
            param.height =  ( maxHeight * (item.sumPoints ?: 0)/maxAmount)
        }

        holder.getView<View>(R.id.cl_root).apply {
            layoutParams.width = tabWidth
        }

    }

    fun addAndNotifyAdapter(datas: MutableList<EnergyDateBean.DateData?>?){

        datas?.forEach {
            val temp = it?.sumPoints ?: 0
            if (temp > maxAmount) maxAmount = temp
        }

        // Shifting by the batch size keeps the same item highlighted after the insert at the
        // front. Starting from -1, a first batch of 7 moves the highlight to 6, the last tab.
        currentIndex += (datas?.size ?: 0)

        // reverse() changes the caller's list in place before it is prepended.
        datas?.reverse()
        addAll(0,datas)

    }

}
