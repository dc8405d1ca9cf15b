/*
 * Binds visitor-history rows in a RecyclerView. The generic item type T lets it accept two
 * unrelated bean types, and it fills the same avatar, name, phone and time views from whichever
 * one arrives.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OACompaynHistoryVisitorListBean
import com.app.zsha.oa.bean.OAMyVisitorHistoryListBean
import com.app.zsha.utils.GlideUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVistorHistoryAdapter<T : Any>(context: Context) : RecyclerViewAdapter<T>(context, R.layout.item_oa_my_vistor) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: T) {
        // The smart cast lets the bean's fields be read directly. An item of any other type falls
        // through both checks, and no view is touched. viewHolder is force-unwrapped, so a null
        // holder throws.
        if (item is OACompaynHistoryVisitorListBean.DataBean) {
            val avatar = item.avatar
            GlideUtil.loadRoundHead(mContext, avatar, viewHolder!!.getView(R.id.item_avatar) as ImageView)
            viewHolder.setText(R.id.item_name_tv, item.name)
            viewHolder.setText(R.id.item_phone_tv, item.phone)
            viewHolder.setText(R.id.item_time_tv, item.timeFormat)
        } else if (item is OAMyVisitorHistoryListBean.Data) {
            GlideUtil.loadRoundHead(mContext, item.avatar, viewHolder!!.getView(R.id.item_avatar) as ImageView)
            viewHolder.setText(R.id.item_name_tv, item.name)
            viewHolder.setText(R.id.item_phone_tv, item.phone)
            viewHolder.setText(R.id.item_time_tv, item.timeFormat)
        }
    }
}
