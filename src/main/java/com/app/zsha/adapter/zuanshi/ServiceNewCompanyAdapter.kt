/*
 * Lays out company cards two per row. Each card is half the screen width after a 40dp allowance,
 * with a square logo image of that width. The layout params are rebuilt on every bind, so recycled
 * views always take the current screen width.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context
import android.support.v7.widget.CardView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.app.library.utils.ScreenUtil
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.ServiceCompanyBean
import com.app.zsha.utils.SizeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ServiceNewCompanyAdapter(context: Context) : RecyclerViewAdapter<ServiceCompanyBean>(context, R.layout.item_service_company_new) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: ServiceCompanyBean) {
        // For example, on a 1080px screen where 40dp is 120px: (1080 - 120) / 2 = 480px per card.
        val width = (ScreenUtil.getInstance().screenWidth - SizeUtils.dp2px(mContext, 40f)) / 2
        val margin = SizeUtils.dp2px(mContext, 5f)
        val layoutParamsCardView = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Only vertical margins are set, 5dp above and below, so horizontal spacing comes from the
        // 40dp allowance.
        layoutParamsCardView.setMargins(0, margin, 0, margin)
        val cardView = viewHolder.getView<CardView>(R.id.cardView)
        cardView.layoutParams = layoutParamsCardView

        // Width is used for both sides, so the logo area is square and matches the card width.
        val layoutParams = RelativeLayout.LayoutParams(width, width)
        val image = viewHolder.getView<ImageView>(R.id.imgView)
        image.layoutParams = layoutParams
        viewHolder.setText(R.id.titleTv, item.store_name)
        viewHolder.setText(R.id.conentTv, item.description)
        setImageSrc(image, item.logo)
    }


}
