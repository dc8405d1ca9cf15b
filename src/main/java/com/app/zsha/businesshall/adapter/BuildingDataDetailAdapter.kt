/*
 * Binds rows of building detail, where items are untyped and are matched against the StoreTotal,
 * ATotal and BTotal types nested in BuildingDataDetail. Each matched type fills the same views in
 * the same way: a region-floor-unit label, an area in square metres, the certified owner, and the
 * company names one per line. The checks are separate ifs rather than a chain. An item of any
 * other type only gets company_name cleared, so its other views keep whatever was bound before.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.BuildingDataDetail
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 楼栋详情
 */
class BuildingDataDetailAdapter(context: Context?) : RecyclerViewAdapter<Any>(context, R.layout.layout_building_data_child_item) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, data: Any) {
        // Cleared first, so a unit with no company does not keep the names a recycled row showed.
        viewHolder.setText(R.id.company_name, "")
        if (data is BuildingDataDetail.StoreTotal) {
            // For example, region A, floor 3 and unit 02 give A-3-02, and an area of 120 gives
            // 120㎡.
            viewHolder.setText(R.id.floor_unit, data.region + "-" + data.floor + "-" + data.unit)
            viewHolder.setText(R.id.area, data.area + "㎡")
            viewHolder.setText(R.id.certified_owner, "认证业主：" + data.name)
            val companyList = data.companyList
            // With a null or empty company list, company_name stays empty.
            if (companyList != null && !companyList.isEmpty()) {
                val sb = StringBuilder()
                // Names are joined with a newline between entries but none after the last, so a
                // list of X, Y and Z becomes three lines: X, Y and Z.
                for (i in companyList.indices) {
                    sb.append(companyList[i]?.companyName)
                    if (i < companyList.size - 1) {
                        sb.append("\n")
                    }
                }
                viewHolder.setText(R.id.company_name, sb.toString())
            }

        }

        // This binding is the same as the StoreTotal branch, so an edit to one branch must be
        // copied to the other two to keep the rows alike.
        if (data is BuildingDataDetail.ATotal) {
            viewHolder.setText(R.id.floor_unit, data.region + "-" + data.floor + "-" + data.unit)
            viewHolder.setText(R.id.area, data.area + "㎡")
            viewHolder.setText(R.id.certified_owner, "认证业主：" + data.name)
            val companyList = data.companyList
            if (companyList != null && !companyList.isEmpty()) {
                val sb = StringBuilder()
                for (i in companyList.indices) {
                    sb.append(companyList[i]?.companyName)
                    if (i < companyList.size - 1) {
                        sb.append("\n")
                    }
                }
                viewHolder.setText(R.id.company_name, sb.toString())
            }

        }

        if (data is BuildingDataDetail.BTotal) {
            viewHolder.setText(R.id.floor_unit, data.region + "-" + data.floor + "-" + data.unit)
            viewHolder.setText(R.id.area, data.area + "㎡")
            viewHolder.setText(R.id.certified_owner, "认证业主："+data.name)
            val companyList = data.companyList
            if (companyList != null && !companyList.isEmpty()) {
                val sb = StringBuilder()
                for (i in companyList.indices) {
                    sb.append(companyList[i]?.companyName)
                    if (i < companyList.size - 1) {
                        sb.append("\n")
                    }
                }
                viewHolder.setText(R.id.company_name, sb.toString())
            }

        }
    }
}
