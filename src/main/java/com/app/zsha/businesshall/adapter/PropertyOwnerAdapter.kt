/*
 * Binds one property row on the owner-certification screen. It gives the row a numbered title from
 * its position and an address built from the item's region, floor, unit and unitChild.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.OwnerCertification
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * -------------------------------------------------微笑分界线----------------------------------------------------------
 * PropertyOwnerAdapter
 * description：物业认证之业主认证界面 adapter
 */
class PropertyOwnerAdapter(context: Context) : RecyclerViewAdapter<OwnerCertification.RegionJson>(context, R.layout.item_property_owner) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OwnerCertification.RegionJson) {
        // position is zero-based, so the first row reads "产权1".
        val tv_name = String.format("产权%d", position + 1)
        viewHolder.setText(io.rong.callkit.R.id.name, tv_name)
        // %s accepts any value type. For example, region "A", floor "3", unit "2" and unitChild
        // "1" give "A栋3-2-1".
        val tv_region = String.format("%s栋%s-%s-%s", item.region, item.floor, item.unit, item.unitChild)
        viewHolder.setText(R.id.region, tv_region)
    }
}
