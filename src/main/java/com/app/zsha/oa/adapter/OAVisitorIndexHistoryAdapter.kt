/*
 * Lists visited companies by logo and name, with a caption giving this month's visitor count.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OAVisitorIndexHistoryBean
import com.app.zsha.utils.GlideUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVisitorIndexHistoryAdapter(context: Context) : RecyclerViewAdapter<OAVisitorIndexHistoryBean.DataBean>(context,
		R.layout.item_oa_visitor_index_history) {
	override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAVisitorIndexHistoryBean.DataBean) {
		GlideUtil.load(mContext,item.logo,viewHolder.getView<ImageView>(R.id.item_avatar))
		viewHolder.setText(R.id.item_name_tv,item.companyName)
		// The count is appended to the fixed caption, so a visitorNums of 7 shows the caption
		// followed by 7.
		val str = "本月拜访人数："+item.visitorNums
		viewHolder.setText(R.id.item_company_tv,str)
	}
}
