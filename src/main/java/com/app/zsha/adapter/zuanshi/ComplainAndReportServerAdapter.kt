/*
 * Binds repair records into rows with content, add time and a status label. The new-record marker
 * is selected when isNew is 1. The status label is chosen by a when block from status, taskId and
 * evaluation. Each case sets its own text color from mContext, and Context.getColor needs API 23
 * or later.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.RepairsBean
import com.app.zsha.utils.TimeUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

open class ComplainAndReportServerAdapter(context: Context?) : RecyclerViewAdapter<RepairsBean>(context, R.layout.litem_complain_and_report_server) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: RepairsBean?) {
        viewHolder?.setText(R.id.titleTv, item?.content)
        var timeTv = viewHolder?.getView<TextView>(R.id.timeTv)
        timeTv?.text = TimeUtil.String2StringTimeToMin(item?.addTime)
        var lineRedImg = viewHolder?.getView<ImageView>(R.id.lineRedImg)
        lineRedImg?.isSelected = item != null && item.isNew == 1

        var statusTv = viewHolder?.getView<TextView>(R.id.statusTv)
        when {
            // Status 1 with a non-empty taskId means in progress. This case must come before the
            // plain status 1 case. If the order were swapped, every status-1 row would show as
            // unhandled.
            item != null && item.status == 1 && !TextUtils.isEmpty(item.taskId) -> {
                statusTv?.text = ("处理中")
                statusTv?.setTextColor(mContext.getColor(R.color.font1))
            }
            item != null && item.status == 1 -> {
                statusTv?.text = "未处理"
                statusTv?.setTextColor(mContext.getColor(R.color.font3))
            }
            // Status 2 splits on evaluation: 1 gives the good-review label and red text, 2 the
            // bad-review label and green.
            item != null && item.status == 2 && item.evaluation == 1 -> {
                statusTv?.text = "已处理.好评"
                statusTv?.setTextColor(mContext.getColor(R.color.red))
            }
            // Status and evaluation values outside these four cases clear statusTv, so a
            // recycled view shows no earlier status.
            item != null && item.status == 2 && item.evaluation == 2 -> {
                statusTv?.text = "已处理.差评"
                statusTv?.setTextColor(mContext.getColor(R.color.green))
            }
            else -> {
                statusTv?.text = ""
            }
        }
    }

}
