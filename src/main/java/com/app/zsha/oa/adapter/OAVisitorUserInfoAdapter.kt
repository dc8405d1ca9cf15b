/*
 * Shows a visitor's history entries as a visit time and a name.
 */
package com.app.zsha.oa.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OAVisitorUserInfoBean
import com.blankj.utilcode.util.TimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVisitorUserInfoAdapter(context: Context) : RecyclerViewAdapter<OAVisitorUserInfoBean.VisitHistoryDataBean>(context, R.layout.item_oa_visitor_user_history) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAVisitorUserInfoBean.VisitHistoryDataBean) {
        // time holds seconds as text. It is parsed to a Long and multiplied by 1000 for
        // millis2String, so 60 becomes 60000 ms. Non-numeric text makes toLong throw.
        val time = item.time.toLong()
        viewHolder.setText(R.id.item_time_tv,TimeUtils.millis2String(time*1000,"yyyy-MM-dd HH:mm"))
        viewHolder.setText(R.id.item_user_tv,item.name)
    }
}
