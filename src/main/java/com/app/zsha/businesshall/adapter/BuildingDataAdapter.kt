/*
 * Binds one building summary row. The row named 总单元数 shows a household count and an area label,
 * while every other row hides that count and shows its unit total. All rows show an icon, a name
 * and an area.
 */
package com.app.zsha.businesshall.adapter

import android.content.Context
import android.text.TextUtils
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.businesshall.ui.BuildingDataActivity
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class BuildingDataAdapter(context: Context?) : RecyclerViewAdapter<BuildingDataActivity.BuildingDataList>(context, R.layout.item_building_data) {

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, data: BuildingDataActivity.BuildingDataList) {
        if ("总单元数" == data.name) {
            viewHolder.setVisible(R.id.unit_number, true)
            viewHolder.setText(R.id.unit_number, data.unit + "户")
            viewHolder.setText(R.id.total_unit, "总面积")
        } else {
            // Visibility is set in both branches, so a recycled row does not keep the count view
            // from an earlier item.
            viewHolder.setVisible(R.id.unit_number, false)
            viewHolder.setText(R.id.total_unit, "共" + data.unit + "个单元户")
        }
        viewHolder.setImageDrawable(R.id.iv_icon, data.icon)
        viewHolder.setText(R.id.unit_name, data.name)
        // An empty or "-" area shows as 0㎡; for example, "85.5" becomes 85.5㎡.
        if (TextUtils.isEmpty(data.area) || "-" == data.area) {
            viewHolder.setText(R.id.total_area, "0㎡")
        } else {
            viewHolder.setText(R.id.total_area, data.area + "㎡")
        }

    }


}
