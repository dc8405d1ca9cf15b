/*
 * Binds each access-control list entry to a row that shows its name and picture, and reports taps
 * on the row's delete view through the deleteItem callback.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.extend.loadUrl
import com.app.zsha.extend.setOnRxClickListener
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessPassEditAdapter(context: Context) : RecyclerViewAdapter<OAAccessContrlListBean.ControlListBean>(context, R.layout.item_oa_access_pass_edit) {
    /**
     * Called with the adapter position given to onBindData for the tapped row. The lambda captures
     * that position when the row is bound. While this is unset, delete taps do nothing.
     */
    var deleteItem: ((position: Int) -> Unit)? = null

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAAccessContrlListBean.ControlListBean?) {
        viewHolder?.setText(R.id.tv_title, item?.name ?: "")
                ?.loadUrl(mContext, item?.pic, R.id.img)
                ?.run {
                    setOnRxClickListener(R.id.tv_delete) {
                        deleteItem?.invoke(position)
                    }
                }
    }
}
