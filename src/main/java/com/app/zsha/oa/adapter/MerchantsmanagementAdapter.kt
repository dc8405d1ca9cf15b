/*
 * Renders merchant-recruitment entries as rows with prefixed content and phone text, plus an end
 * time whose colour depends on isDue.
 */
package com.app.zsha.oa.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.MerchantsmanagementBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class MerchantsmanagementAdapter(context: Context) : RecyclerViewAdapter<MerchantsmanagementBean.DataBean>(context, R.layout.item_oa_merchants_manager) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: MerchantsmanagementBean.DataBean) {
        viewHolder.setText(R.id.item_title_tv, "招商内容：${item.content}")
        viewHolder.setText(R.id.item_phone_tv, "联系电话：${item.zsPhone}")
        // When isDue equals 2, the end time is drawn in the normal black text colour. Any other
        // value, such as 0 or 1, draws it in orange.
        if (item.isDue==2){
            viewHolder.setTextColor(R.id.item_time_tv,mContext.resources.getColor(R.color.oa_black_txt))
        }else{
            viewHolder.setTextColor(R.id.item_time_tv,mContext.resources.getColor(R.color.orange_txt))
        }
        viewHolder.setText(R.id.item_time_tv,item.end_time_format)
    }
}
