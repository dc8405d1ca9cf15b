/*
 * Binds each visitor record into an item_oa_my_vistor row with an avatar loaded through
 * GlideUtil.loadRoundHead, then the name, phone and end time.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OAMyVisitorBean
import com.app.zsha.utils.GlideUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAMyVistorAdapter(context: Context) : RecyclerViewAdapter<OAMyVisitorBean.Data>(
		context, R.layout.item_oa_my_vistor) {

	override fun onBindData(viewHolder: EasyRVHolder, pos: Int, model: OAMyVisitorBean.Data) {
		GlideUtil.loadRoundHead(mContext,model.avatar,viewHolder.getView<ImageView>(R.id.item_avatar))
		viewHolder.setText(R.id.item_name_tv,model.name)
		viewHolder.setText(R.id.item_phone_tv,model.phone)
		// endTimeFormat is shown exactly as delivered, and this adapter does no date conversion.
		viewHolder.setText(R.id.item_time_tv,model.endTimeFormat)

	}
}
