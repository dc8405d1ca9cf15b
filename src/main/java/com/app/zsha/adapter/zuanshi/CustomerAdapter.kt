/*
 * Binds customers into list rows with a rounded avatar and the customer's name.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class CustomerAdapter(context: Context) : RecyclerViewAdapter<ComplainAndReportCustomerBean>(context, R.layout.litem_customer_list) {

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ComplainAndReportCustomerBean?) {
        setImageViewRound(viewHolder, R.id.item_avatar, item?.avatar, 2)
        viewHolder?.setText(R.id.nameTv, item?.name)
    }
}
