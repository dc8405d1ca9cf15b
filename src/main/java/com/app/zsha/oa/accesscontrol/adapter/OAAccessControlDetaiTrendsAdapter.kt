/*
 * Lists access trend entries with their remark and time text, and can pad every row by 10dp on all
 * sides.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessContrlTrendsBean
import com.app.zsha.utils.SizeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessControlDetaiTrendsAdapter : RecyclerViewAdapter<OAAccessContrlTrendsBean> {
    /**
     * Converted from dp once in the constructor, so binding does not repeat the conversion.
     */
    private val dp10: Int
    private var showPadding = false

    constructor(context: Context, showPadding: Boolean = true) : super(
        context, R.layout.item_access_control_detail_trends
    ) {
        this.showPadding = showPadding
        dp10 = SizeUtils.dp2px(mContext, 10)
    }

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAAccessContrlTrendsBean) {
        // A null remark shows as empty text.
        viewHolder.setText(R.id.name, item.remark ?: "")
        viewHolder.setText(R.id.time, item.timeText.toString())
        // The flag is fixed at construction, so every row gets the same padding choice.
        if (showPadding) {
            viewHolder.itemView.setPadding(dp10, dp10, dp10, dp10)
        }
    }
}
