/*
 * Shows handling records with their remark and time, and flattens each remark to one line by
 * removing its newline characters.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessContrlHandlesBean
import com.app.zsha.oa.util.OATimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessDetaiHandlesAdapter : RecyclerViewAdapter<OAAccessContrlHandlesBean> {


    constructor(context: Context) : super(context, R.layout.item_access_detail_handle)

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAAccessContrlHandlesBean) {
        // For example, a remark "已开门\n已关门" shows as "已开门已关门".
        viewHolder.setText(R.id.name, item.remark?.replace("\n", "").toString())
        // The time uses the same year.month.day hour:minute pattern as the detail handles list.
        viewHolder.setText(R.id.time, OATimeUtils.getTime(item.time, "yyyy.MM.dd HH:mm"))
    }

}
