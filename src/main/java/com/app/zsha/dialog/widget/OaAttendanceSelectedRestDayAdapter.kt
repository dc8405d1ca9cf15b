/*
 * Binds the rest days from OaRestDayConvertListener as selectable text cells. A tap updates the
 * beans' isSelected flags and the listener's dataSelected, then redraws. The listener's type picks
 * the mode: 1 allows one day, 2 allows up to two.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OaAttendanceSelectedRestDayAdapter(private val listener: OaRestDayConvertListener, context: Context, layoutIds: IntArray) : RecyclerViewAdapter<OADayRestBean>(context, *layoutIds) {

    override fun onBindData(holder: EasyRVHolder?, position: Int, item: OADayRestBean?) {
        val value = holder?.getView<TextView>(R.id.value)
        value?.text = item?.restDayValue
        // This needs a non-null item, and the cell's selected look follows the bean's flag.
        value?.isSelected = item?.isSelected!!
        value.setOnRxClickListener{
            when(listener.type){
               // Single pick: beans with the tapped restDayValue become selected, all others are
               // cleared, and dataSelected holds only the tapped item.
               1 -> {
                listener.dataSelected.clear()
                listener.data
                        .forEach { bean ->
                            bean.isSelected = item.restDayValue == bean.restDayValue
                        }
                listener.dataSelected.add(item)
                notifyDataSetChanged()
            }
            // Two picks, newest first. Tapping A (position 0) and then B (position 3) gives [B,
            // A]. Tapping C (position 5) then drops the oldest, A, clears its flag and gives [C,
            // B].
            2 -> {
                if(item.isSelected){
                    // Already held: the selection stays as it is.
                }else if(listener.dataSelected.size == 2){
                    val bean = listener.dataSelected.last()
                    if(bean.isRestDayValueInt != position){
                        // isRestDayValueInt is used as an index into data, so it must equal that
                        // day's position.
                        listener.data[bean.isRestDayValueInt!!].isSelected = false
                        listener.data[position].isSelected = true
                        listener.dataSelected.remove(bean)
                        listener.dataSelected.add(0,item)
                        notifyDataSetChanged()
                    }
                }else{
                    listener.dataSelected.add(0,item)
                    listener.data[position].isSelected = true
                    notifyDataSetChanged()
                }
            }
            }
        }
    }
}
