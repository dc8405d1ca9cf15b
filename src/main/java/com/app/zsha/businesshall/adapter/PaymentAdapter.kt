/*
 * Binds each paid order to the same row layout used for unpaid fees. The title holds the order
 * number and time, the detail holds one block per month in the order, and the amount field holds
 * the order total.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.PropertyPayment
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 已缴费列表：每行一个订单，列出其包含的各月费用
 */
class PaymentAdapter(context: Context) : RecyclerViewAdapter<PropertyPayment.PropertyPaymentItem>(context, R.layout.item_property_fee) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, data: PropertyPayment.PropertyPaymentItem) {
        viewHolder.setText(R.id.fee_title, "订单号：${data.bundleOrderSn ?: ""}  ${data.addTimeText ?: ""}")
        val sb = StringBuilder()
        // A null rentList gives an empty detail, and null entries are skipped. Every block except
        // the first starts on a new line. Each block is a time-and-location line, preferring
        // regionFloorUnit over floorText, followed by the feeDetail lines.
        data.rentList?.filterNotNull()?.forEach {
            if (sb.isNotEmpty()) sb.append("\n")
            sb.append(it.timeText ?: "").append("  ").append(it.regionFloorUnit ?: it.floorText ?: "").append("\n")
            sb.append(NoPaymentAdapter.feeDetail(it.buildingArea, it.wyManageAmount, it.waterAmount, it.electricAmount,
                    it.commonWaterAmount, it.commonElectricAmount, it.gwjAmount, it.parkCarAmount))
        }
        viewHolder.setText(R.id.fee_detail, sb.toString())
        viewHolder.setText(R.id.fee_amount, "￥" + data.totalAmount)
    }
}
