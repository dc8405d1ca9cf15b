/*
 * Renders visitor check-in cards in one of two forms, chosen by isNeedFill: a prompt to fill in
 * information, or a pass with the visitor's name, QR image, unit and address. Clicks on the fill
 * button and on the address are handed out as the holder's adapter position. They go through
 * onWriteClickListener and onGeoClickListener, which the owner sets.
 */
package com.app.zsha.oa.visitor.adapter

import com.app.zsha.R
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.visitor.bean.OAVisitorCheckBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAVisitorCheckAdapter(data: MutableList<OAVisitorCheckBean.OAVisitorCheckItemBean>) :
    BaseQuickAdapter<OAVisitorCheckBean.OAVisitorCheckItemBean, BaseViewHolder>(R.layout.item_oa_visitor_check,
        data) {
    var onWriteClickListener: ((Int) -> Unit)? = null
    var onGeoClickListener: ((Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: OAVisitorCheckBean.OAVisitorCheckItemBean) {
        val isReallyData = PConstant.isTrue(item.isNeedFill)

        // Company and remaining-time texts go into both forms, because each panel has its own copy
        // of these views.
        holder.setText(R.id.tv_company_name, "拜访企业：${item.companyName}")
            .setText(R.id.tv_company_name_, "拜访企业：${item.companyName}")
            .setText(R.id.tv_rest_time, "剩余有效期\n${item.endTimeFormat}")
            .setText(R.id.tv_rest_time_, "剩余有效期\n${item.endTimeFormat}")
            .setGone(R.id.cl_write_information, isReallyData)
            .setGone(R.id.cl_information, !isReallyData)
            .setOnRxClickListener(R.id.tv_write_information) {
                onWriteClickListener?.invoke(holder.adapterPosition)
            }.setOnRxClickListener(R.id.tv_address) {
                onGeoClickListener?.invoke(holder.adapterPosition)
            }
        // Visitor details are bound only for the pass form, and the unit line is shown only when
        // floorUnitText is not blank.
        if (!isReallyData) {
            holder.setText(R.id.tv_user_name, item.name)
                .loadUrl(mContext, item.visitQr, R.id.iv_qr)
                .setText(R.id.tv_address_detail, "所在单元：${item.floorUnitText}")
                .setGone(R.id.tv_address_detail, !item.floorUnitText.isNullOrBlank())
                .setText(R.id.tv_address, "地址:${item.address}")
        }
    }
}
