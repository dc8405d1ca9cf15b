/*
 * Lists a company's visitors with an avatar, a masked name, a masked phone and this month's visit
 * count.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OAVisitorCompanyHistoryListBean
import com.app.zsha.utils.GlideUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVisitorCompanyListAdapter(context: Context) : RecyclerViewAdapter<OAVisitorCompanyHistoryListBean.DataBean>(context, R.layout.item_oa_visitor_company) {

	override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAVisitorCompanyHistoryListBean.DataBean) {
		GlideUtil.load(mContext,item.avatar,viewHolder.getView<ImageView>(R.id.item_avatar))
		val builder = StringBuilder()
		// A name longer than one character keeps its first character and then gets one star per
		// character of the full length, so a three-character name becomes that character plus
		// three stars. A shorter name is shown unchanged.
		if (item.name.length>1){
			builder.append(item.name.substring(0,1))
			repeat(item.name.length){
				builder.append("*")
			}
		}else{
			builder.append(item.name)
		}
		viewHolder.setText(R.id.item_name_tv,builder.toString())
		val phoneStr = StringBuilder()
		// replaceRange swaps indices 4 through 8 for four stars, so 13812345678 becomes
		// 1381****78. The phone text needs at least nine characters.
		item.phone.toString().replaceRange(4..8,"****").apply {
			phoneStr.append(this)
		}
		viewHolder.setText(R.id.item_phone_tv,"$phoneStr")
		viewHolder.setText(R.id.item_company_tv,"本月拜访次数："+item.visitNums)
	}
}
