/*
 * Shows each trend entry as a name line and a time-plus-action line by splitting the remark at the
 * first action keyword it finds.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessContrlTrendsBean
import com.app.zsha.utils.TimeUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessDetaiTrendsAdapter : RecyclerViewAdapter<OAAccessContrlTrendsBean> {


    constructor(context: Context) : super(context, R.layout.item_access_detail_trends)

    override fun onBindData(
            viewHolder: EasyRVHolder, position: Int, item: OAAccessContrlTrendsBean) {
        // split the remark at "进入" or, failing that, at "离开"
        val index = item.remark?.indexOf("进入")?.takeIf { it >= 0 } ?: item.remark?.indexOf("离开") ?: -1
        // A keyword counts only if it comes after the first character. At index 0, or when no
        // keyword is found, the item's name is used and the whole remark stays intact.
        val name = if (index > 0) {
            item.remark?.substring(0, index)
        } else {
            item.name
        }
        val remark = if (index > 0) {
            // For example, "张三进入大门" gives index 2, name "张三" and remark "进入大门".
            item.remark?.substring(index)
        } else {
            item.remark
        }
        val time = TimeUtil.long2HourMinSecond(item.time)
        viewHolder.setText(R.id.name, name.toString())
        viewHolder.setText(R.id.time, time + remark)
    }

}
