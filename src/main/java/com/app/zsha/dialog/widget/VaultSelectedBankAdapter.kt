/*
 * Binds each BankCardBean into a row of the bank picker built by VaultSelectedBankConvertListener.
 * The arrival-time note shows only when that listener's type is 0, and a row tap reports position
 * and card to its onItemClick before dismissing the dialog.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.view.View
import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.oa.vault.bean.BankCardBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class VaultSelectedBankAdapter(private val outer: VaultSelectedBankConvertListener, private val dialog: BaseNiceDialog?, context: Context?, layouts: IntArray?) : RecyclerViewAdapter<BankCardBean>(context, *layouts!!) {
    override fun onBindData(holder: EasyRVHolder?, position: Int, item: BankCardBean) {
        // The trimmed number's last four characters follow the bank name, so "6222 0000 1234"
        // gives "(1234)"; a number shorter than four characters makes substring throw.
        val cardNo = item.bankCardNum.trim()
        // 银行名后附卡号末四位
        holder?.setText(R.id.tv_bank_name, item.bankCardName + "(" + cardNo.substring(cardNo.length - 4, cardNo.length) + ")")
            ?.setText(R.id.tv_bank_message, "12小时内到账")
            ?.setVisible(R.id.tv_bank_message, outer.type == 0)
            ?.setOnItemViewClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    outer.onItemClick?.invoke(position,item)
                    dialog?.dismissAllowingStateLoss()
                }
            })
    }
}
