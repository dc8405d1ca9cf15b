/*
 * Lists companies with their logo and name. Each row's checkbox is ticked when the company's
 * companyId equals the id of any entry in mSelectedItem, the list given at construction.
 */
package com.app.zsha.oa.accesscontrol.adapter

import android.content.Context
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.MyStoryStationBean
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.utils.GlideLoadUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAAccessControlAddNoEntryAdapter(context: Context, private var mSelectedItem: List<OAAccessContrlListBean.ControlListBean>) : RecyclerViewAdapter<MyStoryStationBean>(context, R.layout.item_access_control_add_noentry) {
    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: MyStoryStationBean) {
        // 显示logo
        GlideLoadUtils.getInstance().glideLoad(mContext, item.logo, viewHolder.getView(R.id.logo) as ImageView, R.drawable.com_default_head_ic)
        // 显示公司名称
        viewHolder.setText(R.id.name, "" + item.companyName)
        // A linear search runs on every bind and stops at the first matching entry. An empty
        // selection list leaves every checkbox unticked.
        var c: OAAccessContrlListBean.ControlListBean? = null
        for (o in mSelectedItem) {
            if (o.id == item.companyId) {
                c = o
                break
            }
        }
        viewHolder.setChecked(R.id.checkbox, c != null)
    }

}
