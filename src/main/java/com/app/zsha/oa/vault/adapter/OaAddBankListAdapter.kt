/*
 * BaseQuickAdapter listing banks grouped under a chart label. The label is set on the first row
 * and on any row whose chart differs from the previous row's. A tap reports the item and its
 * position through selectItem.
 */
package com.app.zsha.oa.vault.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.vault.bean.BankInit
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAddBankListAdapter(data: MutableList<BankInit.BankInitItem>):
    BaseQuickAdapter<BankInit.BankInitItem, BaseViewHolder>(R.layout.item_oa_add_bank_list_item,data){

    var selectItem: ((BankInit.BankInitItem,Int)->Unit)? = null

    override fun convert(holder: BaseViewHolder, item: BankInit.BankInitItem) {
        val position = holder.adapterPosition
        if(position == 0){
            holder.setGone(R.id.chartName,true)
                .setText(R.id.chartName,item.chart)
        }else{
            // For charts "A","A","B", row 1 repeats "A" and gets false with no text, while row 2
            // changes to "B" and gets true with its text.
            if(data[position-1].chart == item.chart){
                holder.setGone(R.id.chartName,false)
            }else{
                holder.setGone(R.id.chartName,true)
                    .setText(R.id.chartName,item.chart)
            }
        }

        holder.setText(R.id.mTvBankName,item.name)
        // The position passed is the one read when this row was bound.
        holder.setOnItemViewClickListener {
            selectItem?.invoke(item,position)
        }
    }
}
