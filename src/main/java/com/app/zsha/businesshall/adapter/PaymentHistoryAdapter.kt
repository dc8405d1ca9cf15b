/*
 * Binds one row of the charge history list: the period label, then the unpaid and paid enterprise
 * counts. Each count sits between a fixed prefix and the "家" suffix.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.AllChargeHistory
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * -------------------------------------------------微笑分界线----------------------------------------------------------
 * PaymentHistoryAdapter
 * description：收费管理历史收费列表 adapter
 */
class PaymentHistoryAdapter(context: Context?) : RecyclerViewAdapter<AllChargeHistory.Data>(context, R.layout.item_payment_history) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, data: AllChargeHistory.Data) {
        viewHolder.setText(R.id.time, data.timeText)
        // Counts are inserted as given, so a value of 3 reads "未缴费企业：3家".
        viewHolder.setText(R.id.unpaid_enterprise, "未缴费企业：" + data.unpay + "家")
        viewHolder.setText(R.id.paid_enterprise, "已缴费企业：" + data.payed + "家")
    }

}
