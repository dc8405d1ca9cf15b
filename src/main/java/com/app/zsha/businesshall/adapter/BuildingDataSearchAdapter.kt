/*
 * Binds building search results into the same row layout the detail adapter uses. From each
 * BuildingSearchData.Search item it fills a region-floor-unit label, the area in square metres,
 * the certified owner, and the company names one per line.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.model.BuildingSearchData
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * 楼栋搜索结果
 */
class BuildingDataSearchAdapter(context: Context?) : RecyclerViewAdapter<BuildingSearchData.Search>(context, R.layout.layout_building_data_child_item) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, data: BuildingSearchData.Search) {
        // For example, region B, floor 5 and unit 01 give B-5-01.
        viewHolder.setText(R.id.floor_unit, data.region + "-" + data.floor + "-" + data.unit)
        viewHolder.setText(R.id.area, data.area + "㎡")
        viewHolder.setText(R.id.certified_owner, "认证业主：" + data.name)
        val companyList = data.companyList
        // With a null or empty company list, company_name is cleared, so a recycled row does not
        // keep another unit's companies.
        viewHolder.setText(R.id.company_name, "")
        if (companyList != null &&!companyList.isEmpty()) {
            val sb = StringBuilder()
            // Each name is followed by a newline except the last, so two companies P and Q show as
            // P on one line and Q on the next, with no trailing blank line.
            for (i in companyList.indices) {
                sb.append(companyList[i].companyName)
                if (i < companyList.size - 1) {
                    sb.append("\n")
                }
            }
            viewHolder.setText(R.id.company_name, sb.toString())
        }
    }



}
