/*
 * Draws the month cells of a visitor-history grid. The selected month is white text on blue, and
 * the others are black text on white. The tips view is hidden on the first cell of each row of
 * spancount cells.
 */
package com.app.zsha.oa.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.bean.OAVisitorHistoryDateBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVisitorIndexHistoryDateAdapter(context: Context) : RecyclerViewAdapter<OAVisitorHistoryDateBean>(context, R.layout.item_oa_visitor_history_date) {

    /**
     * Number of columns in the grid. It must be set above zero before any position past 0 is
     * bound, because it is used as a divisor.
     */
    var spancount = 0
    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAVisitorHistoryDateBean) {
        viewHolder.setText(R.id.item_month_tv, item.name)
        if (item.select) {
            viewHolder.itemView.setBackgroundColor(mContext.resources.getColor(R.color.blue_txt))
            val textView = viewHolder.getView<TextView>(R.id.item_month_tv)
            textView.setTextColor(mContext.resources.getColor(R.color.white))
        } else {
            viewHolder.itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
            val textView = viewHolder.getView<TextView>(R.id.item_month_tv)
            textView.setTextColor(mContext.resources.getColor(R.color.oa_black_txt))
        }
        if (position==0){
            viewHolder.getView<View>(R.id.item_tips_view).visibility= View.GONE
        }else{
            // With spancount 4, positions 4 and 8 hide the tips view, while positions 1, 2, 3 and
            // 5 show it.
            if (position%spancount==0){
                viewHolder.getView<View>(R.id.item_tips_view).visibility= View.GONE
            }else{
                viewHolder.getView<View>(R.id.item_tips_view).visibility= View.VISIBLE
            }
        }
    }
}
