/*
 * Binds wallet transaction records to rows with a title, a time, a signed amount and an icon. The
 * amount's sign and colour both come from type, and the icon is chosen from stype and avatar.
 * convert sets the texts first and then calls setTransactionImgType to fill the icon. Taps go to
 * selectItem with the item and its bind-time position.
 */
package com.app.zsha.mine.wallet.adapter

import android.graphics.Color
import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.vault.bean.TransactionDetailBean
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MineWalletTransactionDetailsAdapter(data: MutableList<TransactionDetailBean>) :
    BaseQuickAdapter<TransactionDetailBean, BaseViewHolder>(R.layout.money_new_management_item, data) {

    var selectItem: ((TransactionDetailBean, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: TransactionDetailBean) {
        val position = holder.adapterPosition
        // Type "0" prefixes "-" and type "1" prefixes "+", so amount "12.50" with type "1" shows
        // "+12.50". Any other type, including null, shows an empty amount.
        var moneyType: String = if (item.type == "0") {
            "-" + item.amount
        } else if (item.type == "1") {
            "+" + item.amount
        } else {
            ""
        }

        holder.setText(R.id.bank_deposit_message, item.cashLogTitle)
            .setText(R.id.moneyType, moneyType)
            .setText(R.id.transaction_time_value, item.time)
            .setTextColor(R.id.moneyType, setMoneyTypeColor(item.type))
            .setGone(R.id.transaction_type, false)

        setTransactionImgType(holder, item)

        holder.setOnItemViewClickListener {
            selectItem?.invoke(item, position)
        }
    }

    /**
     * Only type "0" gets grey. Type "1", any other value and null all get blue, which matches the
     * sign logic only for "0" and "1".
     */
    private fun setMoneyTypeColor(type: String?): Int {
        return if (type == "0") {
            Color.parseColor("#909090")
        } else {
            Color.parseColor("#ff5cb5f2")
        }
    }

    //交易图标根据交易类型来
    private fun setTransactionImgType(
        helper: BaseViewHolder,
        item: TransactionDetailBean
    ) {
        // For stype "1", "2", "7", "11" and "14", an empty avatar string falls back to a bundled
        // icon for that stype. A non-empty avatar is loaded as a round head through GlideUtil into
        // the same view.
        when (item.stype) {
            "1" -> if (item.avatar == "") {
                helper.setImageResource(R.id.transaction_img_type, R.mipmap.icon_wallet_account_tx)
            } else {
                GlideUtil.loadRoundHead(
                    mContext, item.avatar,
                    helper.getView<ImageView>(R.id.transaction_img_type)
                )
            }
            "2" -> if (item.avatar == "") {
                helper.setImageResource(R.id.transaction_img_type, R.mipmap.icon_wallet_account_zc)
            } else {
                GlideUtil.loadRoundHead(
                    mContext, item.avatar,
                    helper.getView<ImageView>(R.id.transaction_img_type)
                )
            }
            "7" -> if (item.avatar == "") {
                helper.setImageResource(R.id.transaction_img_type, R.mipmap.icon_wallet_account_zz)
            } else {
                GlideUtil.loadRoundHead(
                    mContext, item.avatar,
                    helper.getView<ImageView>(R.id.transaction_img_type)
                )
            }
            "11" -> if (item.avatar == "") {
                helper.setImageResource(R.id.transaction_img_type, R.mipmap.icon_wallet_account_cz)
            } else {
                GlideUtil.loadRoundHead(
                    mContext, item.avatar,
                    helper.getView<ImageView>(R.id.transaction_img_type)
                )
            }
            "14" -> if (item.avatar == "") {
                helper.setImageResource(R.id.transaction_img_type, R.mipmap.icon_wallet_account_hb)
            } else {
                GlideUtil.loadRoundHead(
                    mContext, item.avatar,
                    helper.getView<ImageView>(R.id.transaction_img_type)
                )
            }
            else -> GlideUtil.loadRoundHead(
                mContext, item.avatar,
                helper.getView<ImageView>(R.id.transaction_img_type)
            )
        }
    }
}
