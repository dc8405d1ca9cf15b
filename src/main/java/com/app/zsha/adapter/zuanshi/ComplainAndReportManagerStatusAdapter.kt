/*
 * Binds repair records into status rows: content, company, add time formatted by TimeUtil, a
 * colored status label and a marker for new records. The label text and color come from status,
 * followMember and evaluation, checked in order. Every branch sets both text and color, so a
 * recycled row keeps no earlier state.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.RepairsBean
import com.app.zsha.extend.setColor
import com.app.zsha.utils.TimeUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ComplainAndReportManagerStatusAdapter(context: Context?) : RecyclerViewAdapter<RepairsBean>(context, R.layout.litem_complain_and_report_status) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: RepairsBean?) {
        viewHolder?.apply {
            setText(R.id.conentTv, item?.content)
            setText(R.id.companyTv, "公司：${item?.companyName}")
            setText(R.id.timeTv, "时间:${TimeUtil.String2StringTimeToMin(item?.addTime)}")
        }
        var statuTv = viewHolder?.getView<TextView>(R.id.statuTv)
        // Status 1 is open: an empty followMember shows the unassigned label, otherwise the label
        // names followMembername.
        if (item != null && item.status == 1) {
            if (item.followMember.isNullOrEmpty()) {
                viewHolder?.setText(R.id.statuTv, "未分配")
                statuTv?.setColor(R.color.font3)
            } else {
                viewHolder?.setText(R.id.statuTv, "客服" + item.followMembername + "正在跟进")
                statuTv?.setColor(R.color.blue)
            }
        } else if (item != null && item.evaluation == 1) {
            statuTv?.text = "已处理·好评"
            statuTv?.setColor(R.color.de_draft_color)
        } else {
            statuTv?.text = "已处理·差评"
            statuTv?.setColor(R.color.lime_green)
        }
        var lineRedImg = viewHolder?.getView<ImageView>(R.id.lineRedImg)
        // This is reassigned on every bind, so a recycled row never keeps a previous record's new
        // marker.
        lineRedImg?.isSelected = item != null && item.isNew == 1

    }

}
