/*
 * Binds each unpaid entry to an item_property_fee row. The row has a title of its time and floor
 * text, a detail block built by feeDetail, and the total. feeDetail is shared with PaymentAdapter
 * so both lists show fees the same way.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.PropertyNotPayment
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 未缴费列表：每行一个月份/单元的各项费用与合计
 */
class NoPaymentAdapter(context: Context?) : RecyclerViewAdapter<PropertyNotPayment.Data>(context, R.layout.item_property_fee) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, data: PropertyNotPayment.Data) {
        viewHolder.setText(R.id.fee_title, "${data.timeText ?: ""}  ${data.floorText ?: ""}")
        viewHolder.setText(R.id.fee_detail, feeDetail(data.buildingArea, data.wyManageAmount, data.waterAmount,
                data.electricAmount, data.commonWaterAmount, data.commonElectricAmount, data.gwjAmount, data.parkCarAmount))
        viewHolder.setText(R.id.fee_amount, "￥" + data.allAmount)
    }

    companion object {
        private val FEES = arrayOf("物业管理费", "水费", "电费", "公摊水费", "公摊电费", "公维金", "停车费")

        /** 面积与各项费用，每项一行；未收的费用（空）不显示 */
        fun feeDetail(area: String?, vararg amounts: String?): String {
            // Each amount lines up with FEES by position, so callers pass at most seven amounts,
            // in FEES order. Example: area "80" with amounts "120", null, "35" gives three lines:
            // 面积：80㎡, 物业管理费：￥120 and 电费：￥35.
            val sb = StringBuilder("面积：" + (area ?: "") + "㎡")
            for (i in amounts.indices) {
                if (!amounts[i].isNullOrEmpty()) {
                    sb.append("\n").append(FEES[i]).append("：￥").append(amounts[i])
                }
            }
            return sb.toString()
        }
    }
}
