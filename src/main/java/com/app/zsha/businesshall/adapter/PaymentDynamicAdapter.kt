/*
 * Binds one row of the charge-management activity list. It shows the remark text, colouring the
 * property-fee and public-maintenance-fund figures red when the remark contains both markers, and
 * formats the row's time. onBindData finds the offsets, and setForeColorSpan applies one red span
 * for each range.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.AllChargeOverView
import com.app.zsha.oa.util.OATimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * -------------------------------------------------微笑分界线----------------------------------------------------------
 * PaymentDynamicAdapter
 * description：收费管理动态列表 adapter
 */
class PaymentDynamicAdapter(context: Context) : RecyclerViewAdapter<AllChargeOverView.Logo>(context, R.layout.layout_payment_manage_dynamic_item) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: AllChargeOverView.Logo) {
        // The offsets skip the marker text: "物业管理费为" is 6 characters and "公维金为" is 4. For example,
        // if the first marker starts at index 2, highlighting starts at index 8 and ends 2
        // characters past the "㎡", which includes the ㎡ and the character after it.
        var indexWuYeFee = item.remark?.indexOf("物业管理费为")
        val indexWuYeFeeUnit = item.remark?.indexOf("㎡")
        val indexPUbilcFee = item.remark?.indexOf("公维金为")
        // The second span ends at length minus 1, so the remark's last character stays uncoloured.
        val indexPUbilcFeeUnit = item.remark?.length
        // 高亮物业管理费和公维金的数值
        if (item.remark != null && indexWuYeFee != -1 && indexWuYeFeeUnit != -1 && indexPUbilcFee != -1 && indexPUbilcFeeUnit != -1) {
            (viewHolder.getView<View>(R.id.remark) as TextView).text = setForeColorSpan(item.remark, indexWuYeFee!! + 6, indexWuYeFeeUnit!! + 2, indexPUbilcFee!! + 4, indexPUbilcFeeUnit!! - 1)
        } else {
            (viewHolder.getView<View>(R.id.remark) as TextView).text = item.remark
        }

        // The time is rendered with the pattern year年month月day日 hour:minute.
        viewHolder.setText(R.id.time, OATimeUtils.getTime(item.time, "yyyy年MM月dd日 HH:mm"))
    }

    /**
     * 设置字体颜色
     */
    private fun setForeColorSpan(remark: String?, indexWuYeFee: Int, indexWuYeFeeUnit: Int, indexPUbilcFee: Int, indexPUbilcFeeUnit: Int): SpannableString {
        // Both ranges get the same colour. Each end index is exclusive.
        val ss = SpannableString(remark)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#ef5b5c")), indexWuYeFee, indexWuYeFeeUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#ef5b5c")), indexPUbilcFee, indexPUbilcFeeUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }
}
