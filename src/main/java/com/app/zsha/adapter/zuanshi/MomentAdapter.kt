/*
 * Binds moment entries into rows that join name and content with a colon. The time is formatted by
 * TimeUtil.String2StringTimeToMin.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportMomentBean
import com.app.zsha.utils.TimeUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class MomentAdapter(context: Context) : RecyclerViewAdapter<ComplainAndReportMomentBean>(context, R.layout.litem_contacts) {

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ComplainAndReportMomentBean?) {
        // Kotlin string templates print a null name or content as the text "null".
        viewHolder?.setText(R.id.momentNameContentTv, "${item?.name}:${item?.content}")
        viewHolder?.setText(R.id.momentTimeTv, TimeUtil.String2StringTimeToMin(item?.time))
    }
}
