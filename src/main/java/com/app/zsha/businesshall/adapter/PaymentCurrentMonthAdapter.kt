/*
 * Binds one row of the current-period charge list. It picks a paid or unpaid status icon from
 * payStatus and fills each fee label with a fixed prefix plus the item's value. It then shows the
 * company and owner phones as underlined text that dials the number when tapped. Each bind sets or
 * clears the phone click listeners, because the row view can be holding data from an earlier item.
 */
package com.app.zsha.businesshall.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.AllChargeHistoryList
import com.app.zsha.oa.util.PhoneUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * -------------------------------------------------微笑分界线----------------------------------------------------------
 * PaymentCurrentMonth
 * description：收费管理本期收费列表 adapter
 */
class PaymentCurrentMonthAdapter(context: Context?) : RecyclerViewAdapter<AllChargeHistoryList.Data>(context, R.layout.item_payment_current_month) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, data: AllChargeHistoryList.Data) {

        // A payStatus of "1" shows the paid icon and "2" shows the unpaid icon. Any other value
        // sets no image here.
        if ("1" == data.payStatus) {
            viewHolder.setImageDrawable(R.id.iv_pay_status, ContextCompat.getDrawable(mContext, R.drawable.icon_yijiaofei))
        } else if ("2" == data.payStatus) {
            viewHolder.setImageDrawable(R.id.iv_pay_status, ContextCompat.getDrawable(mContext, R.drawable.icon_weijiaofei))
        }

        // Each label is a fixed prefix followed by the field exactly as given, with no number
        // formatting or units added.
        viewHolder.setText(R.id.ladder_board, "梯/户：" + data.floorText)
        viewHolder.setText(R.id.building_area, "面积（㎡）：" + data.buildingArea)
        viewHolder.setText(R.id.building_property_manage_amount, "物业管理费：" + data.wyManageAmount)
        viewHolder.setText(R.id.public_money, "公维金：" + data.gwjAmount)
        viewHolder.setText(R.id.water_amount, "水费：" + data.waterAmount)
        viewHolder.setText(R.id.electric_amount, "电费：" + data.electricAmount)
        viewHolder.setText(R.id.park_car_amount, "停车管理费：" + data.parkCarAmount)
        viewHolder.setText(R.id.common_water_amount, "公摊水费：" + data.commonWaterAmount)
        viewHolder.setText(R.id.common_electric_amount, "公摊电费：" + data.commonElectricAmount)
        // A null or empty companyName is shown as "-".
        viewHolder.setText(R.id.company_name, "入驻企业：" + if (TextUtils.isEmpty(data.companyName)) "-" else data.companyName)
        val company_phone = viewHolder.getView<View>(R.id.company_phone) as TextView // 拨打电话
        company_phone.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        company_phone.paint.flags
        company_phone.paint.isAntiAlias = true //抗锯齿
        company_phone.text = data.companyPhone
        if (!TextUtils.isEmpty((company_phone).text.toString())) {
            company_phone.setOnClickListener {
                // The number is read from the view at click time. The cast requires the adapter's
                // context to be an Activity.
                PhoneUtils.callPhone(mContext as Activity, (company_phone).text.toString())
            }
        } else {
            company_phone.setOnClickListener(null)
        }
        // This uses the same "-" fallback as the company name, and the owner phone below follows
        // the same underline and click pattern.
        viewHolder.setText(R.id.owner_name, "认证业主：" + if (TextUtils.isEmpty(data.ownerName)) "-" else data.ownerName)
        val owner_phone = viewHolder.getView<View>(R.id.owner_phone) as TextView // 拨打电话
        owner_phone.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        owner_phone.paint.flags
        owner_phone.paint.isAntiAlias = true //抗锯齿
        owner_phone.text = data.ownerPhone
        if (!TextUtils.isEmpty((owner_phone).text.toString())) {
            owner_phone.setOnClickListener {
                PhoneUtils.callPhone(mContext as Activity, (owner_phone).text.toString())
            }
        } else {
            owner_phone.setOnClickListener(null)
        }

    }
}
