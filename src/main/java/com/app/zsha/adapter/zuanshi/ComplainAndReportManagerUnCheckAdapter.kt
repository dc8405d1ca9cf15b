/*
 * Binds records into rows that show only their content text, with no position use or click
 * handling here.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.RepairsBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ComplainAndReportManagerUnCheckAdapter(context: Context) : RecyclerViewAdapter<RepairsBean>(context, R.layout.litem_complain_and_report_uncheck) {

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: RepairsBean?) {
        viewHolder?.setText(R.id.conentTv, item?.content)
    }
}
