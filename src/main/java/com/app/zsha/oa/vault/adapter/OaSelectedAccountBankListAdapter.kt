/*
 * Binds each bank account entry into a row showing its name, and on a row tap reports the entry
 * and its bound position to the optional selectItem callback set by the owner.
 */
package com.app.zsha.oa.vault.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.vault.bean.OABankHanInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaSelectedAccountBankListAdapter(data:MutableList<OABankHanInfo.AccountInfo>):
        BaseQuickAdapter<OABankHanInfo.AccountInfo,BaseViewHolder>(R.layout.item_oa_selected_bank_account_item,data) {

    var selectItem:((OABankHanInfo.AccountInfo,Int)->Unit)? =null

    override fun convert(holder: BaseViewHolder, item: OABankHanInfo.AccountInfo) {
        // The position is read once at bind time and captured by the click lambda.
        val adapterPosition = holder.adapterPosition
        holder.setText(R.id.bank_name,item.lname)
        holder.setOnItemViewClickListener {
            selectItem?.invoke(item, adapterPosition)
        }
    }

}
