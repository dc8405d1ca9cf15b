/*
 * Binds rows for nearby companies, shops, news and camera devices in one list, choosing the fields
 * by the runtime type of each item. The list passed in is handed to BaseQuickAdapter as its data
 * and kept as mDataSource, so setDataSource refills that same list in place and dataSource reads
 * it. getLayoutId picks the row layout, and convert derives the image rounding from which layout
 * was chosen.
 */
package com.app.zsha.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.bean.NearbyCameraBean
import com.app.zsha.bean.NearbyCompanyBean
import com.app.zsha.bean.NearbyNewsBean
import com.app.zsha.bean.NearbyShopBean
import com.app.zsha.utils.GlideRoundTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * T is not constrained; only the four bean types in convert fill a row.
 */
class ExploreDetailsItemAdapter<T>(layoutId: Int, private val mDataSource: MutableList<T>) : BaseQuickAdapter<T, BaseViewHolder>(layoutId, mDataSource) {

    /**
     * Read-only view of the same list the adapter draws from, not a copy.
     */
    val dataSource: List<T>
        get() = mDataSource

    /**
     * Clears and refills the shared list instead of replacing it, so the base adapter sees the new
     * items; null leaves the list empty. Then every row is redrawn.
     */
    fun setDataSource(dataList: List<T>?) {
        mDataSource.clear()
        if (dataList != null) {
            mDataSource.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        var distance = ""
        // 0 for the grid layout from getLayoutId(true) and 3 for the list layout; the value is
        // passed unchanged as the second argument of GlideRoundTransform.
        val roundType = if (mLayoutResId == R.layout.adapter_explore_details_recycler) 0 else 3

        // Each branch sets the same image, name, distance and background, and only the field names
        // differ by type. An item of any other type keeps the image and name of the row's previous
        // binding and gets an empty distance.
        if (item is NearbyCompanyBean) {
            Glide.with(mContext).load(item.logo).transform(CenterCrop(mContext), GlideRoundTransform(mContext, roundType)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(helper.getView<View>(R.id.iv_explore_details_item_icon) as ImageView)
            helper.setText(R.id.tv_explore_details_item_name, item.store_name)
            distance = item.distance
            // Appends the suffix only once: "500m" becomes "500m以内", a value already containing it
            // is kept, and an empty value stays empty.
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance += "以内"
            }
            // Both colours are set explicitly, because a recycled row would otherwise keep the
            // highlight of an earlier checked item.
            if (item.isChecked) {
                helper.itemView.setBackgroundColor(Color.parseColor("#ebfbff"))
            } else {
                helper.itemView.setBackgroundColor(Color.WHITE)
            }
        } else if (item is NearbyShopBean) {
            Glide.with(mContext).load(item.logo).transform(CenterCrop(mContext), GlideRoundTransform(mContext, roundType)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(helper.getView<View>(R.id.iv_explore_details_item_icon) as ImageView)
            helper.setText(R.id.tv_explore_details_item_name, item.store_name)
            distance = item.distance
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance += "以内"
            }
            if (item.isChecked) {
                helper.itemView.setBackgroundColor(Color.parseColor("#ebfbff"))
            } else {
                helper.itemView.setBackgroundColor(Color.WHITE)
            }
        } else if (item is NearbyNewsBean) {
            Glide.with(mContext).load(item.logo).transform(CenterCrop(mContext), GlideRoundTransform(mContext, roundType)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(helper.getView<View>(R.id.iv_explore_details_item_icon) as ImageView)
            helper.setText(R.id.tv_explore_details_item_name, item.news_name)
            distance = item.distance
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance += "以内"
            }
            if (item.isChecked) {
                helper.itemView.setBackgroundColor(Color.parseColor("#ebfbff"))
            } else {
                helper.itemView.setBackgroundColor(Color.WHITE)
            }
        } else if (item is NearbyCameraBean.DevicelistBean) {
            Glide.with(mContext).load(item.picx).transform(CenterCrop(mContext), GlideRoundTransform(mContext, roundType)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(helper.getView<View>(R.id.iv_explore_details_item_icon) as ImageView)
            // Needs at least one entry in cameraInfo; the name shown is the set_name of the first
            // entry.
            val cameraInfoBean = item.cameraInfo[0]
            helper.setText(R.id.tv_explore_details_item_name, cameraInfoBean.set_name)
            distance = item.distance
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance += "以内"
            }
            if (item.isChecked) {
                helper.itemView.setBackgroundColor(Color.parseColor("#ebfbff"))
            } else {
                helper.itemView.setBackgroundColor(Color.WHITE)
            }
        }
        // Set outside the branches, so every row, even an unmatched one, has its distance text
        // overwritten.
        helper.setText(R.id.tv_explore_details_item_distance, distance)
    }

    companion object {

        /**
         * true gives the grid layout, which convert rounds with 0; false gives the list layout,
         * which it rounds with 3.
         */
        fun getLayoutId(isGridStyle: Boolean): Int {
            return if (isGridStyle) R.layout.adapter_explore_details_recycler else R.layout.adapter_explore_details
        }
    }
}
