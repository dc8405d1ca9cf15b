/*
 * Binds each bank card to a list row, showing its name, type and number and setting the salary
 * marker's visibility from whether isSalaryBank equals "1". Row taps are sent to selectUnBindItem.
 */
package com.app.zsha.mine.wallet.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.vault.bean.BankCardBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MineWalletBankCardInfoAdapter(data: MutableList<BankCardBean>) :
    BaseQuickAdapter<BankCardBean, BaseViewHolder>(R.layout.item_mine_bank_card_info, data) {

    var selectUnBindItem: ((BankCardBean, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: BankCardBean) {
        // The position is read at bind time, so the tap callback reports the index the row had
        // when it was last bound.
        val position = holder.adapterPosition
        holder.setText(R.id.bank_deposit_message, item.bankCardName)
                .setText(R.id.bank_type, item.card_type)
                .setText(R.id.user_name, item.bankCardNum)
                .setGone(R.id.bank_salary, item.isSalaryBank == "1")
                .setOnItemViewClickListener {
                    selectUnBindItem?.invoke(item, position)
                }
    }
}
