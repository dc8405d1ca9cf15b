/*
 * Binds salary bank-card rows showing avatar, member name, bank name and a card number split into
 * groups of four, or a prompt to open a card when the row has none. getCardNum hides the inner
 * groups of the card number unless the show flag is on. setShowHideCardNum stores that flag and
 * rebinds every row, so one switch changes the whole list.
 */
package com.app.zsha.oa.salary.adapter

import com.app.zsha.R
import com.app.zsha.extend.loadUrl
import com.app.zsha.oa.salary.bean.OaSalaryBankCardBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OASalaryBankCardAdapter(data: MutableList<OaSalaryBankCardBean.ItemListBean>) :
    BaseQuickAdapter<OaSalaryBankCardBean.ItemListBean, BaseViewHolder>(R.layout.imte_oa_salary_bank_card, data) {

    // 是否显示银行卡号
    private var mShowHideCardNum: Boolean = false

    override fun convert(helper: BaseViewHolder, item: OaSalaryBankCardBean.ItemListBean) {
        // A null or blank card shows the prompt view and hides the bank name and number; in this
        // library setGone with true means the view is shown.
        val isEmptyBankCard = item.bankcard.isNullOrBlank()
        helper.loadUrl(mContext, item.avatar, R.id.img_head_icon)
            .setText(R.id.tv_name, item.memberName ?: "")
            .setText(R.id.tv_bank_name, item.bankName ?: "")
            .setText(R.id.tv_card_num, getCardNum(item.bankcard))
            .setGone(R.id.tv_set_open_bank_card, isEmptyBankCard)
            .setGone(R.id.tv_bank_name, !isEmptyBankCard)
            .setGone(R.id.tv_card_num, !isEmptyBankCard)
    }

    /**
     * 获取卡号
     * 每四位用空格分隔，不显示时首尾以外的分组用星号代替
     */
    private fun getCardNum(cardNum: String?): String {
        if (cardNum.isNullOrBlank()) return ""
        val buffer = StringBuffer()
        var len = 0
        for (char in cardNum) {
            // A space goes before every fourth character after the first, so "1234567890123"
            // becomes "1234 5678 9012 3".
            if (len > 0 && len % 4 == 0) buffer.append(" ")
            buffer.append(char)
            len++
        }
        return if (mShowHideCardNum) {
            buffer.toString()
        } else {
            buffer.toString().split(" ").toMutableList().let {
                for (i in 0 until it.size) {
                    // Only the first and last groups are kept, so "1234 5678 9012 3" becomes "1234
                    // **** **** 3"; a card of eight characters or fewer has no inner group and is
                    // shown as it is.
                    if (i == 0 || i == it.size - 1) continue
                    it[i] = "****"
                }
                return@let it.joinToString(separator = " ")
            }
        }
    }

    fun setShowHideCardNum(showHideCardNum: Boolean) {
        this.mShowHideCardNum = showHideCardNum
        this.notifyDataSetChanged()
    }
}
