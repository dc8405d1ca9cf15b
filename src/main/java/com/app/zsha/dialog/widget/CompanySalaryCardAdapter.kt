/*
 * Adapter rows for bank cards, each showing the card name followed by the tail of its number in
 * parentheses. Tapping a row calls the owner's onItemClick with the position and card, then
 * dismisses the dialog passed in.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.vault.bean.BankCardBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class CompanySalaryCardAdapter(
        private val owner: CompanySalaryCardListener,
        private val dialog: BaseNiceDialog?,
        context: Context?,
        layoutIds: IntArray
) : RecyclerViewAdapter<BankCardBean>(context, *layoutIds) {

    override fun onBindData(holder: EasyRVHolder?, position: Int, item: BankCardBean) {
        // Show only the last five digits of the card number
        val bankCardNo5 = if (item.bankCardNum.length > 5) {
            // Example: a 16-character number 6222021234567890 gives substring(11, 16) = 67890,
            // shown as Name(67890); numbers of five or fewer characters give empty parentheses.
            item.bankCardNum.substring((item.bankCardNum.length - 5), item.bankCardNum.length)
        } else {
            ""
        }
        holder
                ?.setText(R.id.tv_bank_value, "${item.bankCardName}($bankCardNo5)")
                ?.setVisible(R.id.tv_bank_message, false)
                ?.setOnItemViewClickListener(View.OnClickListener {
                    owner.onItemClick?.invoke(position, item)
                    dialog?.dismissAllowingStateLoss()
                })
    }
}
