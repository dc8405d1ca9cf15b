/*
 * Fills the card picker dialog's view: shows the balance, wires the close and add-card buttons,
 * and puts a TransferSelectedCardAdapter over the given list onto the RecyclerView. The adapter
 * holds this listener to reach onAddBtnClick and onItemClick, which is why those two stay public.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.oa.vault.bean.AliWXBankBean

class TransferSelectedCardConvertListener(
    private val context: Context,
    private val balance: String?,
    val onAddBtnClick: (() -> Unit)?,
    val onItemClick: ((Int, AliWXBankBean) -> Unit)?,
    private val list: List<AliWXBankBean>
) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        holder?.apply {
            // A null balance is shown as 0.00; here the dialog is dismissed before onAddBtnClick
            // runs, the reverse of the adapter's row-level button.
            setText(R.id.balanceValue, "余额（剩余￥${balance ?: "0.00"}）")
                ?.setOnRxClickListener(R.id.close, TransferCardDismiss(dialog))
                ?.setOnRxClickListener(R.id.tv_add_new_card) {
                    dialog?.dismissAllowingStateLoss()
                    onAddBtnClick?.invoke()
                }
        }
        holder?.getView<RecyclerView>(R.id.recycleView)?.apply {
            TransferSelectedCardAdapter(this@TransferSelectedCardConvertListener,dialog,context, intArrayOf(R.layout.item_mine_wallet_top_up_withdrawa)).apply {
                addAll(this@TransferSelectedCardConvertListener.list)
            }.also {
                adapter = it
            }
        }
    }

}
