/*
 * Binds each visitor index entry into a row showing a round avatar, the name, phone, end time and
 * company name, all taken straight from the bean.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OAVisitorIndexBean
import com.app.zsha.utils.GlideUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVisitorIndexAdapter(context: Context) : RecyclerViewAdapter<OAVisitorIndexBean.DataBean>(
		context, R.layout.item_oa_visitor_index) {

	override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAVisitorIndexBean.DataBean) {
		GlideUtil.loadRoundHead(mContext,item.avatar,viewHolder.getView<ImageView>(R.id.item_avatar))
		// The nameX and phoneX fields supply the displayed name and phone text unchanged.
		viewHolder.setText(R.id.item_name_tv,item.nameX)
		viewHolder.setText(R.id.item_phone_tv,item.phoneX)
		viewHolder.setText(R.id.item_time_tv,item.endTimeFormat)
		viewHolder.setText(R.id.item_company_tv,item.companyName)
	}
}
