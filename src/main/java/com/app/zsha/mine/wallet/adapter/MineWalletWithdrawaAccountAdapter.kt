/*
 * Binds withdrawal-account records to list rows. For types "1" and "2", a row shows the stored
 * account number and bound phone. For any other type, it shows the bank name and a masked card
 * number. Each row then gets an icon and a check mark. Row clicks and delete-button clicks go to
 * two optional callbacks registered through the setters, and each callback receives the row's
 * position and record.
 */
package com.app.zsha.mine.wallet.adapter

import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.vault.bean.AliWXBankBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * pageType only affects rows of type "1" and "2"; it is a var, so a change applies to rows bound
 * after it.
 */
class MineWalletWithdrawaAccountAdapter(
    data: MutableList<AliWXBankBean>?,
    var pageType: Int = 0
) :
    BaseQuickAdapter<AliWXBankBean, BaseViewHolder>(R.layout.item_mine_wallet_top_up_withdrawa, data) {

    /**
     * A null item binds nothing, so a recycled holder keeps whatever it last showed.
     */
    override fun convert(holder: BaseViewHolder, item: AliWXBankBean?) {
        item?.let {
            val bankName: String
            val bankCode: String
            when (item.type) {
                "1", "2" -> {
                    bankName = item.account_number
                    bankCode = item.bind_phone
                    // The two pageType branches flip the same three views in opposite ways;
                    // bank-card rows below always get the pageType 0 flags.
                    if (pageType == 0) {
                        holder.setGone(R.id.accountNumber, true)
                        holder.setGone(R.id.pay_card_num, true)
                        holder.setGone(R.id.bankName, false)
                    } else {
                        holder.setGone(R.id.accountNumber, false)
                        holder.setGone(R.id.pay_card_num, false)
                        holder.setGone(R.id.bankName, true)
                    }
                }
                else -> {
                    holder.setGone(R.id.accountNumber, true)
                    holder.setGone(R.id.pay_card_num, true)
                    holder.setGone(R.id.bankName, false)

                    bankName = item.bank_name
                    // Mask the middle of the card number, grouped by four
                    val buffer = StringBuffer()
                    // The first four characters are kept, index 4 up to size-4 becomes *, and only
                    // the last three pass through, with a space before each index divisible by 4.
                    // For example, "1234567812345678" becomes "1234 **** **** *678"; a number of
                    // four or fewer characters is copied unchanged.
                    val list = item.account_number.toList()
                    list.forEachIndexed { index, c ->
                        if (index < 4) {
                            buffer.append(c)
                        } else if (index > list.size - 4) {
                            if (index % 4 == 0) {
                                buffer.append(" ${c}")
                            } else {
                                buffer.append(c)
                            }
                        } else {
                            if (index % 4 == 0) {
                                buffer.append(" *")
                            } else {
                                buffer.append("*")
                            }
                        }
                    }
                    // This masked string is written into pay_card_num below, while accountNumber
                    // gets the bank name.
                    bankCode = buffer.toString()
                }
            }

            // All three texts are set on every row, even on gone views, so a toggled view never
            // shows a value left from a recycled holder.
            holder.setImageResource(R.id.payImage, getPayImg(item.type))
                .setText(R.id.accountNumber, bankName).setText(R.id.pay_card_num, bankCode)
                .setText(R.id.bankName, item.bank_name)
                .setVisible(R.id.checkImg, item.isChecked)
        }
    }

    /**
     * Any type other than "1" or "2" maps to the bank icon.
     */
    private fun getPayImg(type: String): Int {
        return when (type) {
            //1:支付宝,2:微信,其他:银行卡
            "1" -> {
                R.mipmap.icon_wallet_ali
            }
            "2" -> {
                R.mipmap.icon_wallet_weixin
            }
            else -> {
                R.mipmap.icon_wallet_bank
            }
        }
    }

    /**
     * Both callbacks are optional; while one is unset, the matching click does nothing.
     */
    private var onItemToDetailClick: MineWalletWithdrawaAccountAdapter.OnItemToDetailClick? = null
    private var onDeleteItemClick: MineWalletWithdrawaAccountAdapter.OnDeleteItemClick? = null
    /**
     * Listeners are attached once per created holder; each click reads adapterPosition at that
     * moment, so the position and record passed on follow the row after the list shifts.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder?) {
        viewHolder?.let {
            viewHolder.setOnItemViewClickListener {
                onItemToDetailClick?.let { callBack ->
                    val parentPosition = viewHolder.adapterPosition
                    callBack.setOnItemToDetailClick(parentPosition, data[viewHolder.adapterPosition])
                }
            }
            // The delete listener is only attached when the row layout yields a txt_delete view.
            viewHolder.getView<TextView>(R.id.txt_delete)?.let {
                it.setOnClickListener {
                    onDeleteItemClick?.let { callBack ->
                        val parentPosition = viewHolder.adapterPosition
                        callBack.setOnDeleteItemClick(parentPosition, data[viewHolder.adapterPosition])
                    }
                }
            }
        }
    }

    /**
     * Passing null clears the detail callback.
     */
    fun setOnItemToDetailClick1(onItemToDetailClick: MineWalletWithdrawaAccountAdapter.OnItemToDetailClick?) {
        this@MineWalletWithdrawaAccountAdapter.onItemToDetailClick = onItemToDetailClick
    }

    interface OnItemToDetailClick {
        fun setOnItemToDetailClick(parentPosition: Int, item: AliWXBankBean)
    }

    /**
     * Passing null clears the delete callback.
     */
    fun setOnDeleteItemClick1(onDeleteItemClick: MineWalletWithdrawaAccountAdapter.OnDeleteItemClick?) {
        this.onDeleteItemClick = onDeleteItemClick
    }

    interface OnDeleteItemClick {
        fun setOnDeleteItemClick(parentPosition: Int, item: AliWXBankBean)
    }

}
