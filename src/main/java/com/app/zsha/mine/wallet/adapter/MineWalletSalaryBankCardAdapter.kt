/*
 * Binds each company's salary record to a row with the company name and a status line. The status
 * line depends on whether the company's financial bank and the user's salary card each have a
 * non-empty card name. A bound salary card shows its last digits and bank name in blue, and the
 * other cases show grey text. Row taps go to selectUnBindItem with the item and its bind-time
 * position.
 */
package com.app.zsha.mine.wallet.adapter

import android.graphics.Color
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.vault.bean.MineSalaryIndexBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MineWalletSalaryBankCardAdapter(data: MutableList<MineSalaryIndexBean>) :
    BaseQuickAdapter<MineSalaryIndexBean, BaseViewHolder>(R.layout.item_mine_salary_bank_card, data) {

    var selectUnBindItem: ((MineSalaryIndexBean, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: MineSalaryIndexBean) {
        val position = holder.adapterPosition
        holder.setText(R.id.company_name, item.company_name)
        val salaryCardBank = item.salary_card_bank
        val financialBank = item.financial_bank
        // Stays empty when the card number has five or fewer characters, so "12345" shows no tail
        // digits after the prefix.
        var num = ""
        // A null bank object counts as not bound, as a tap on the row takes it.
        if (!financialBank?.bankCardName.isNullOrEmpty()) {
            if (!salaryCardBank?.bankCardName.isNullOrEmpty()) {
                // A non-empty bankCardName means salaryCardBank is non-null, but bankCardNum is
                // asserted non-null separately. For example, "62220212345678" has length 14, so
                // substring(10, 14) keeps "5678".
                if (salaryCardBank?.bankCardNum!!.length > 5) {
                    num = salaryCardBank.bankCardNum!!.substring(
                        salaryCardBank.bankCardNum!!.length - 4,
                        salaryCardBank.bankCardNum!!.length
                    )
                }
                holder.setText(
                    R.id.isBindCardMessageTv, "已绑定银行卡，尾号" + num
                            + "（" + salaryCardBank.bankCardName + "）"
                )
                holder.setTextColor(R.id.isBindCardMessageTv, Color.parseColor("#ff5cb5f2"))
            } else {
                // The company has a financial bank but the user has no salary card, so the text
                // names the company's bank as the suggested card.
                holder.setText(
                    R.id.isBindCardMessageTv,
                    "该公司已绑定银行卡，您暂未绑定银行卡作为工资卡，建议绑定"
                            + financialBank?.bankCardName + "卡"
                )
                holder.setTextColor(R.id.isBindCardMessageTv, Color.parseColor("#909090"))
            }
        } else {
            // When there is no company financial bank, a user salary card still gets the same blue
            // bound-card text as above.
            if (!salaryCardBank?.bankCardName.isNullOrEmpty()) {
                // This branch keeps the last 4 characters, e.g. "6222021234" gives "1234".
                if (salaryCardBank?.bankCardNum!!.length > 5) {
                    num = salaryCardBank.bankCardNum!!.substring(
                        salaryCardBank.bankCardNum!!.length - 4,
                        salaryCardBank.bankCardNum!!.length
                    )
                }
                holder.setText(
                    R.id.isBindCardMessageTv,
                    "已绑定银行卡，尾号" + num + "（" + salaryCardBank.bankCardName + "）"
                )
                holder.setTextColor(R.id.isBindCardMessageTv, Color.parseColor("#ff5cb5f2"))
            } else {
                // Neither side has a card name, so only the grey enterprise-account message is
                // shown.
                holder.setText(
                    R.id.isBindCardMessageTv,
                    "该企业账号未绑定银行账户"
                )
                holder.setTextColor(R.id.isBindCardMessageTv, Color.parseColor("#909090"))
            }
        }

        // Every status branch shares this one tap callback, including rows with no card bound.
        holder.setOnItemViewClickListener {
            selectUnBindItem?.invoke(item, position)
        }
    }

}
