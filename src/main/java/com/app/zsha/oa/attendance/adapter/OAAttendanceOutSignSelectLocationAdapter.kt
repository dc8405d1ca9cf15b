/*
 * Single-choice list of map POIs: each row shows the title and a check mark only on selectPoiItem.
 * A click moves the selection, rebinds the old and new rows and reports the item through
 * onSelectListener.
 */
package com.app.zsha.oa.attendance.adapter

import com.amap.api.services.core.PoiItem
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAAttendanceOutSignSelectLocationAdapter(data:List<PoiItem>): BaseQuickAdapter<PoiItem,BaseViewHolder>(R.layout.oa_attendance_item_select_sign_location,data) {

    private var selectPoiItem: PoiItem? = null

    var onSelectListener:((PoiItem)->Unit)? = null

    override fun convert(helper: BaseViewHolder, item: PoiItem) {
        helper.setText(R.id.tv_location,item.title)
                .setVisible(R.id.img_select, item == selectPoiItem)
                .itemView.setOnRxClickListener {
                    // The old index is looked up before selectPoiItem is replaced, so both rows
                    // can be rebound.
                    val indexOf = data.indexOf(selectPoiItem)

                    selectPoiItem = item
                    notifyItemChanged(indexOf)
                    notifyItemChanged(helper.adapterPosition)

                    onSelectListener?.invoke(item)

                }

    }


    /**
     * Call after changing data: a selection still present is kept, otherwise the first item is
     * selected, and empty data clears it. onSelectListener is not called here.
     */
    fun refresh(){
        if (data.isNullOrEmpty()){
            selectPoiItem = null
        }else if (selectPoiItem == null || data.indexOf(selectPoiItem)<0){
            selectPoiItem = data[0]
        }
        notifyDataSetChanged()
    }


}
