/*
 * Builds the body of a dialog that lists a company's salary bank cards. It shows the company name
 * as the title, wires the close and add-card buttons, and fills the list with the given cards. The
 * `onItemClick` callback is public and is reached through this listener, which is passed to the
 * list adapter.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.oa.vault.bean.BankCardBean

class CompanySalaryCardListener(
    private val context: Context,
    private val companyName: String,
    private val onAddBtnClick: (() -> Unit)?,
    val onItemClick: ((Int, BankCardBean) -> Unit)?,
    private val list: List<BankCardBean>
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        // The chained setters run only when a holder is present. Each one relies on the previous
        // one returning the holder, so a null stops the rest of the chain.
        holder?.setText(R.id.tv_bank_name, companyName)
            ?.setOnRxClickListener(R.id.iv_close, CompanySalaryCardDismissAction(dialog))
            ?.setOnRxClickListener(R.id.tv_add_salary_card) {
                // The dialog is dismissed before the callback runs, so anything the callback opens
                // appears after the dialog is gone. The state-loss variant lets the dismissal go
                // through even if the host state has already been saved.
                dialog?.dismissAllowingStateLoss()
                onAddBtnClick?.invoke()
            }
        ((holder?.getView(R.id.rv_bank_list) as RecyclerView?)?.apply {
            // The adapter gets this listener and the dialog, so a row click can reach
            // `onItemClick` and close the dialog.
            val adapter = CompanySalaryCardAdapter(
                this@CompanySalaryCardListener,
                dialog,
                this@CompanySalaryCardListener.context,
                intArrayOf(R.layout.dialog_oa_vault_selected_bank_item)
            )
            adapter.addAll(list)
            this.adapter = adapter
        })
    }
}
