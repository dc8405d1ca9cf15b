/*
 * Fills the bank picker dialog: titles it by type, wires the close and add-card buttons, and
 * attaches a VaultSelectedBankAdapter over the given list. The adapter reads type and onItemClick
 * from this listener, so both stay public.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.oa.vault.bean.BankCardBean

class VaultSelectedBankConvertListener(
    private val context: Context,
    val type: Int,// 0 到账银行卡类型 1 充值银行卡类型
    private val onAddBtnClick: (() -> Unit)?,
    val onItemClick: ((Int, BankCardBean) -> Unit)?,
    private val list: List<BankCardBean>
) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        // Type 0 titles the sheet for the receiving card; any other value titles it for the top-up
        // card.
        val title = if (type == 0) "选择到账银行卡" else "选择充值银行卡"
        holder?.apply {
            setText(R.id.title, title)
                ?.setOnRxClickListener(R.id.close, VaultSelectedBankDismiss(dialog))
                ?.setOnRxClickListener(R.id.tv_add_new_card) {
                    // The dialog closes before onAddBtnClick runs.
                    dialog?.dismissAllowingStateLoss()
                    onAddBtnClick?.invoke()
                }
        }
        holder?.getView<RecyclerView>(R.id.recycleView)?.apply {
            VaultSelectedBankAdapter(this@VaultSelectedBankConvertListener,dialog,context, intArrayOf(R.layout.dialog_oa_vault_selected_bank_item)).apply {
                addAll(this@VaultSelectedBankConvertListener.list)
            }.also {
                adapter = it
            }
        }
    }

}
