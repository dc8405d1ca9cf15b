/*
 * Shows a detail record's handling history, one row per entry with its remark and time.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessContrlHandlesBean
import com.app.zsha.oa.util.OATimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessControlDetaiHandlesAdapter : RecyclerViewAdapter<OAAccessContrlHandlesBean> {


    constructor(context: Context) : super(
            context,
            R.layout.item_access_control_detail_handle
    )

    override fun onBindData(viewHolder: EasyRVHolder, position: Int,
                            item: OAAccessContrlHandlesBean) {
        viewHolder.setText(R.id.name, item.remark.toString())
        // item.time is formatted by OATimeUtils.getTime as year.month.day hour:minute. The remark
        // keeps any line breaks, unlike in OAAccessDetaiHandlesAdapter.
        viewHolder.setText(R.id.time, OATimeUtils.getTime(item.time, "yyyy.MM.dd HH:mm"))
    }

}
